/*
 * Manages one package directory, webResourceDir/<packageId>, which holds at most one ".resource"
 * archive whose name serves as the version. The constructor scans the directory once, so
 * resourceFile reflects only files present at construction. extract() unpacks the archive into
 * unpackDir, skipping hidden entries and paths escaping that directory, and creates the
 * "resource.released" marker only when it finishes without cancel(), so isReleased tells whether
 * extraction completed.
 */
package com.almerix.web.preloadresource.localresource

import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipFile

class WebResourcePackage(private val context: LocalWebResourceContext, private val packageId: String) {

  /**
   * zip包的目录,对应的是webResourceDir/packageId
   */
  private val packageDir = File(context.webResourceDir, packageId)

  /**
   * touch用来确认是不是解压完成了
   */
  private val releasedMarker = File(packageDir, "resource.released")

  /**
   * .resource文件
   */
  private val resourceFile: File?

  /**
   * .resource文件的名字，用来做版本号
   */
  private val resourceName: String?

  val version get() = resourceName

  /**
   * 判断资源包是否可用
   */
  val isReleased: Boolean get() = releasedMarker.exists()

  /**
   * 判断ZipEntry是否是隐藏文件
   */
  private fun ZipEntry.isHiddenEntry() = name.substringAfterLast('/').startsWith('.')

  /**
   * 判断ZipEntry的路径是否跳出了指定目录
   */
  private fun ZipEntry.isOutsideOf(dir: File): Boolean {
    // The trailing separator stops a sibling like "/x/unpack2" from matching "/x/unpack";
    // canonical paths resolve "../" segments in entry names.
    val dirPath = dir.canonicalPath + File.separator
    return !File(dir, name).canonicalPath.startsWith(dirPath)
  }

  /**
   * 是否停止
   */
  @Volatile
  private var stopped = false

  fun cancel() {
    stopped = true
  }

  init {

    val zipFiles = mutableListOf<File>()
    for (file in packageDir.listFiles() ?: arrayOf()) {
      if (file.name.endsWith(".resource")) {
        zipFiles.add(file)
      }
    }
    if (zipFiles.size > 1) {
      throw IllegalStateException("WebResourcePackage init error: only one zip file is allowed in typeDir")
    }
    resourceFile = zipFiles.getOrNull(0)
    resourceName = resourceFile?.name?.removeSuffix(".resource")
  }

  /**
   * 删除目录下多余的文件，只保留.resource文件和resource.released文件
   */
  fun deleteStaleFiles() {
    for (file in packageDir.listFiles() ?: return) {
      // The substring match also keeps ".resource.downloading" files, while every other file and
      // directory is removed.
      if (".resource" !in file.name && "resource.released" != file.name) {
        file.deleteRecursively()
      }
    }
  }

  fun newDownloader(url: String): WebResourceDownloader {
    return WebResourceDownloader(context, url, packageId)
  }

  fun delete() {
    if (packageDir.exists()) packageDir.deleteRecursively()
  }

  fun hasResourceFile(): Boolean {
    return resourceFile?.exists() == true
  }

  /**
   * 如果提前cancel了，直接return不报错
   */
  @Synchronized
  fun extract() {
    if (stopped) return
    // Clearing the marker first means an interrupted or failed run leaves the package reported as
    // not released.
    releasedMarker.delete()
    // 解压下载好的压缩包
    val resourceZipFile = resourceFile
    if (resourceZipFile != null && resourceZipFile.exists()) {
      ZipFile(resourceZipFile).use { zipFile ->
      zipFile.entries().iterator().asSequence().forEach { entry ->
        if (stopped) return@forEach
        if (entry.isHiddenEntry()) return@forEach
        if (entry.isOutsideOf(context.unpackDir)) return@forEach
        if (entry.isDirectory) File(context.unpackDir, entry.name).mkdirs() else zipFile.getInputStream(entry)?.let {
          // Each file is written to a ".temp" sibling and then renamed, so the target name only
          // appears once its copy has finished.
          val temp = File(context.unpackDir, "${entry.name}.temp")
          temp.parentFile?.mkdirs()
          it.use { input -> FileOutputStream(temp).use { output -> input.copyTo(output) } }
          temp.renameTo(File(context.unpackDir, entry.name))
        }
      }
      }
      if (!stopped) {
        releasedMarker.parentFile?.mkdirs()
        releasedMarker.createNewFile()
      }
    }
  }

  companion object
}
