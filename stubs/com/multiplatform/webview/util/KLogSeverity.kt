// Stand-in for compose-webview-multiplatform (not served): only the members this app uses.
package com.multiplatform.webview.util

enum class KLogSeverity {
    Debug,
}
