/*
 * Loads one X.509 certificate from a source string. The string is either the name of an asset file
 * ending in .crt or the certificate text itself. Any error is printed and turns into a null result
 * instead of an exception.
 */
package com.caldevio.android.bananalibrary.net;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

public class CertificateWrap {
    private final Context context;

    private String source;

    public CertificateWrap(@NonNull Context context, @NonNull String source){
        this.context=context;
        this.source=source;
    }

    private void closeQuietly(Closeable closeable){
        if (closeable==null){
            return;
        }
        try {
            closeable.close();
        }catch (IOException ex){
            ex.printStackTrace();
        }
    }

    private boolean isAssetFile(String source){
        // Only a non-empty name ending exactly in .crt counts as an asset. A PEM string does not
        // match and is read as certificate content.
        return !TextUtils.isEmpty(source)&&source.endsWith(".crt");
    }

    private InputStream openSteam() throws IOException {
        if (isAssetFile(source)){
            return context.getAssets().open(source);
        }
        // Encodes with the platform default charset before parsing.
        return new ByteArrayInputStream(source.getBytes());
    }

    public Certificate loadCertificate(){
        Certificate certificate=null;
        InputStream caInput=null;
        try{
            CertificateFactory factory=CertificateFactory.getInstance("X.509");
            caInput=openSteam();
            certificate=factory.generateCertificate(caInput);
        }catch (Exception ex){
            ex.printStackTrace();
        }finally {
            // Runs even when opening the stream failed, in which case caInput is still null and
            // closeQuietly returns at once.
            closeQuietly(caInput);
        }
        // Null when the factory, the stream or the parse fails, so callers must check it before
        // use.
        return certificate;
    }

}
