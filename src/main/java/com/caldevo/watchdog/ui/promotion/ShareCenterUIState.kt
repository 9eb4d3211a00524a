/*
 * Immutable UI state of share info and invitation records; agent defaults to
 * ShareAgentManager.getShareInfo(), called per construction without one.
 */
package com.caldevo.watchdog.ui.promotion

import androidx.compose.runtime.Immutable
import com.caldevo.watchdog.entity.MyInvitation
import com.caldevo.watchdog.entity.UserShareInfo
import com.caldevo.watchdog.helper.ShareAgentManager

@Immutable
data class ShareCenterUIState(
    val agent: UserShareInfo = ShareAgentManager.getShareInfo(),
    val record: List<MyInvitation> = emptyList()
)
