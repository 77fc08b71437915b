/*
 * Keeps one fixed table from file extension to MIME type as a read-only map on a singleton object,
 * with no functions of its own. Callers read mimeTypeMap directly and index it by extension. The
 * map is built when the object is first accessed and never changes afterward.
 */
package com.caldevio.android.browser.utils

/**
 * Because mapOf keeps insertion order, iterating the map visits entries grouped by kind in the
 * order written. Indexing with an absent extension, including one passed with its leading dot such
 * as ".png", returns null, so callers must handle a miss. Example: mimeTypeMap["png"] gives
 * "image/png", while mimeTypeMap["heic"] gives null.
 */
internal object MimeMap {
    /**
     * Keys are lower-case extensions without the dot; lookup is case-sensitive, so "PNG" finds
     * nothing. Several extensions share a type, and executables and libraries all map to the
     * generic octet-stream type.
     */
    val mimeTypeMap = mapOf(
        // 文本文件
        "html" to "text/html",
        "htm" to "text/html",
        "css" to "text/css",
        "csv" to "text/csv",
        "xml" to "text/xml",
        "txt" to "text/plain",
        "json" to "application/json",
        "js" to "application/javascript",

        // 图像文件
        "jpeg" to "image/jpeg",
        "jpg" to "image/jpeg",
        "png" to "image/png",
        "gif" to "image/gif",
        "bmp" to "image/bmp",
        "webp" to "image/webp",
        "svg" to "image/svg+xml",
        "ico" to "image/x-icon",

        // 音频文件
        "mp3" to "audio/mpeg",
        "wav" to "audio/wav",
        "ogg" to "audio/ogg",
        "m4a" to "audio/mp4",
        "aac" to "audio/aac",
        "flac" to "audio/flac",

        // 视频文件
        "mp4" to "video/mp4",
        "m4v" to "video/mp4",
        "mov" to "video/quicktime",
        "avi" to "video/x-msvideo",
        "wmv" to "video/x-ms-wmv",
        "flv" to "video/x-flv",
        "mkv" to "video/x-matroska",
        "webm" to "video/webm",

        // 字体文件
        "ttf" to "font/ttf",
        "otf" to "font/otf",
        "woff" to "font/woff",
        "woff2" to "font/woff2",

        // 压缩文件
        "zip" to "application/zip",
        "rar" to "application/vnd.rar",
        "7z" to "application/x-7z-compressed",
        "gz" to "application/gzip",
        "tar" to "application/x-tar",
        "xz" to "application/x-xz",

        // 文档文件
        "pdf" to "application/pdf",
        "doc" to "application/msword",
        "docx" to "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
        "ppt" to "application/vnd.ms-powerpoint",
        "pptx" to "application/vnd.openxmlformats-officedocument.presentationml.presentation",
        "xls" to "application/vnd.ms-excel",
        "xlsx" to "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",

        // 可执行文件
        "exe" to "application/octet-stream",
        "bin" to "application/octet-stream",
        "dll" to "application/octet-stream",

        // Android 应用
        "apk" to "application/vnd.android.package-archive",

        // Java 文件
        "jar" to "application/java-archive",

        // 其他常见文件
        "iso" to "application/x-iso9660-image",
        "dmg" to "application/x-apple-diskimage",
        "epub" to "application/epub+zip",
        "ics" to "text/calendar",
        "swf" to "application/x-shockwave-flash"
    )
}
