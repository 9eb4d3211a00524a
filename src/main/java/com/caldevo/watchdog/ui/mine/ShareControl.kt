/*
 * Runs the invite share. shareInvite() only sets a visibility flag. ShareDialog shows an alert
 * while that flag is set, wherever it is composed. Its share button passes ShareAgentManager's
 * invite link to the system chooser and then clears the flag; cancel or dismissal just clears it.
 */
package com.caldevo.watchdog.ui.mine

import android.content.Context
import android.content.Intent
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.LocalContext
import com.caldevo.watchdog.helper.ShareAgentManager

/**
 * The invite share: shareInvite() opens ShareDialog.
 */
object ShareControl {
    val dialogVisible = mutableStateOf(false)

    fun shareInvite() {
        dialogVisible.value = true
    }
}

/**
 * Its share action hands the invite to Android's share sheet and closes.
 */
@Composable
fun ShareDialog() {
    // Returning early while hidden composes nothing. Because the flag is read here, this still
    // recomposes when shareInvite() sets it.
    if (!ShareControl.dialogVisible.value) return
    // Captured during composition, because the click lambda cannot read composition locals itself.
    val context = LocalContext.current
    AlertDialog(
        onDismissRequest = { ShareControl.dialogVisible.value = false },
        title = { Text("邀请好友") },
        confirmButton = {
            TextButton(onClick = {
                shareInvite(context)
                ShareControl.dialogVisible.value = false
            }) { Text("分享") }
        },
        dismissButton = {
            TextButton(onClick = { ShareControl.dialogVisible.value = false }) { Text("取消") }
        },
    )
}

private fun shareInvite(context: Context) {
    // A plain-text send intent; its text is whatever inviteUrl holds at click time, empty
    // included.
    val send = Intent(Intent.ACTION_SEND)
        .setType("text/plain")
        .putExtra(Intent.EXTRA_TEXT, ShareAgentManager.getShareInfo().inviteUrl)
    // Wrapping the intent in a chooser makes the system ask for a target app on every share.
    context.startActivity(Intent.createChooser(send, "邀请好友"))
}
