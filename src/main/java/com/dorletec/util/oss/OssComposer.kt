package com.dorletec.util.oss

/**
 * Builds Aliyun OSS image-processing URLs ("?x-oss-process=image/resize,.../crop,.../quality,...").
 * Options add up until [clear]; [apply] appends them to an image URL.
 */
class OssComposer {

    enum class ResizeMode(val value: String) {
        LFit("lfit"), MFit("mfit"), Fill("fill"), Pad("pad"), Fixed("fixed")
    }

    private val actions = ArrayList<String>()

    /**
     * Scales to [width] x [height] (a side <= 0 is left to the ratio); [x], [y] are not used by
     * resize and kept for call compatibility with crop.
     */
    @JvmOverloads
    fun resize(width: Int = 0, height: Int = 0, x: Int = 0, y: Int = 0, mode: ResizeMode = ResizeMode.LFit): OssComposer {
        val sb = StringBuilder("resize,m_").append(mode.value)
        if (width > 0) sb.append(",w_").append(width)
        if (height > 0) sb.append(",h_").append(height)
        actions.add(sb.toString())
        return this
    }

    /** Cuts a [width] x [height] area from the top left corner; a side <= 0 keeps the full side. */
    fun crop(width: Int, height: Int): OssComposer = crop(width, 0, 0, height)

    /** Cuts a [width] x [height] area starting at ([x], [y]); a side <= 0 keeps the full side. */
    fun crop(width: Int, x: Int, y: Int, height: Int): OssComposer {
        val sb = StringBuilder("crop")
        if (width > 0) sb.append(",w_").append(width)
        if (height > 0) sb.append(",h_").append(height)
        sb.append(",x_").append(x).append(",y_").append(y)
        actions.add(sb.toString())
        return this
    }

    /**
     * Cuts the area at ([x], [y]) of [w] x [h] (a side <= 0 keeps the rest of that side), measured
     * from [gravity] (OSS g_: nw, north, ne, west, center, east, sw, south, se; null = top left).
     */
    fun crop(x: Int = 0, y: Int = 0, w: Int = 0, h: Int = 0, gravity: String? = null): OssComposer {
        val sb = StringBuilder("crop")
        if (w > 0) sb.append(",w_").append(w)
        if (h > 0) sb.append(",h_").append(h)
        sb.append(",x_").append(x).append(",y_").append(y)
        if (!gravity.isNullOrEmpty()) sb.append(",g_").append(gravity)
        actions.add(sb.toString())
        return this
    }

    /** Relative quality 1..100. */
    fun quality(quality: Int): OssComposer {
        actions.add("quality,q_" + quality.coerceIn(1, 100))
        return this
    }

    fun clear(): OssComposer {
        actions.clear()
        return this
    }

    /** The URL with the options; empty URLs, local paths and URLs already processed stay as they are. */
    fun apply(url: String): String {
        if (url.isEmpty() || actions.isEmpty() || !url.startsWith("http") || url.contains("x-oss-process")) {
            return url
        }
        val separator = if (url.contains("?")) "&" else "?"
        return url + separator + "x-oss-process=image/" + actions.joinToString("/")
    }
}
