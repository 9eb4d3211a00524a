/*
 * Immutable UI state: install approvals for one kidsID, which defaults to -1.
 */
package com.caldevo.watchdog.ui.manager.app

import androidx.compose.runtime.Immutable
import com.caldevo.watchdog.entity.InstallApproval

@Immutable
data class TodoInstallState(
    val kidsID: Int = -1,
    val list: List<InstallApproval> = emptyList()
)
