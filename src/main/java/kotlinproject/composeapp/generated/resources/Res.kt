@file:OptIn(InternalResourceApi::class)

package kotlinproject.composeapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

// Drawable accessors in the generated style, for the drawables the code uses. Each file lies in
// src/main/resources/drawable/ and is read from the class path.
object Res {
    object drawable
}

private fun drawable(name: String): DrawableResource =
    DrawableResource("drawable:$name", setOf(ResourceItem(emptySet(), "drawable/$name.png", -1, -1)))

val Res.drawable.ic_back: DrawableResource by lazy { drawable("ic_back") }

val Res.drawable.ic_common_empty: DrawableResource by lazy { drawable("ic_common_empty") }

val Res.drawable.ic_common_empty2: DrawableResource by lazy { drawable("ic_common_empty2") }

val Res.drawable.ic_device_empty: DrawableResource by lazy { drawable("ic_device_empty") }

val Res.drawable.password_ok: DrawableResource by lazy { drawable("password_ok") }

val Res.drawable.password_warning: DrawableResource by lazy { drawable("password_warning") }
