package unnamed

/**
 * type is "Android" here and "IOS" on iOS.
 */
class Platform(val type: String)

fun currentPlatform(): Platform = Platform("Android")
