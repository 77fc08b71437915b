package com.almerix.web.preloadresource.localresource

import okhttp3.OkHttpClient
import java.io.File

/**
 * 供本地web资源相关模块使用的接口
 */
interface LocalWebResourceContext {
  /**
   * 资源文件下载完成后，在这个目录下解压缩压缩包文件
   */
  val unpackDir: File

  /**
   * 资源目录
   */
  val webResourceDir: File

  /**
   * Http Client
   */
  val httpClient: OkHttpClient
}
