// Stand-in for the analytics SDK: it keeps the pages it was told of, in order.
package KMat

object KMobclickAgent {
    val startedPages = mutableListOf<String>()

    fun onPageStart(page: String) {
        startedPages += page
    }
}
