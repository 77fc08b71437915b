/*
 * Loads one X.509 certificate from a string that is either an asset file name or the certificate
 * text itself. loadCertificate opens the matching stream, parses it and closes the stream in every
 * case, returning null on any failure instead of throwing.
 */
package com.lanvano.bananalibrary.net;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

/**
 * 证书封装
 *
 */
public class CertificateWrap {
  private final Context context;
  private String certificatePath;

  public CertificateWrap(@NonNull Context context, @NonNull String certificatePath) {
    this.context = context;
    this.certificatePath = certificatePath;
  }

  /** 安静地关闭流 */
  private void closeQuietly(Closeable closeable) {
    if (closeable == null) {
      return;
    }
    try {
      closeable.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * 判断是不是 Asset 文件，以 '.crt' 结尾时视为 Asset 证书文件
   */
  private boolean isAssetFile(String certificatePath) {
    // For example, "certs/server.crt" opens an asset, while text starting with -----BEGIN
    // CERTIFICATE----- is parsed in memory.
    return !TextUtils.isEmpty(certificatePath) && certificatePath.endsWith(".crt");
  }

  /** 获取证书流 */
  private InputStream openStream() throws IOException {
    // Inline text is encoded with the platform default charset.
    return isAssetFile(certificatePath) ? context.getAssets().open(certificatePath)
            : new ByteArrayInputStream(certificatePath.getBytes());
  }

  /**
   * 返回证书，失败时返回 null
   */
  public Certificate loadCertificate() {
    InputStream is = null;
    Certificate certificate = null;
    // A null path throws inside openStream and an empty one fails to parse; the catch below turns
    // both into a null result.
    try {
      CertificateFactory cer = CertificateFactory.getInstance("X.509");
      is = openStream();
      certificate = cer.generateCertificate(is);
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      closeQuietly(is);
    }
    return certificate;
  }
}
