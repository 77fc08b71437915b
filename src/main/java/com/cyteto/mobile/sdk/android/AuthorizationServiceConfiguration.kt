/*
 * Reads a JSON configuration and copies its fields into the shared IPConfiguration singleton, so
 * parsing changes global state rather than this object. The stream constructor parses at once,
 * while the Context constructors only store the context and file name until loadJSONFromAsset is
 * called. The file name defaults to IPConfiguration's config file name and can be replaced by the
 * constructor or setFileName.
 */
package com.cyteto.mobile.sdk.android

import android.content.Context
import android.net.Uri
import java.io.FileNotFoundException
import java.io.InputStream
import org.json.JSONObject

class AuthorizationServiceConfiguration {

    lateinit var mContext: Context
    var mFileName: String = IPConfiguration.instance.getConfigFileName()

    constructor(context: Context){
        this.mContext = context
        if (IPConfiguration.instance.getENV() != IPEnvironment.SANDBOX) {
            IPConfiguration.instance.getENV()
        }
    }

    constructor(context: Context, fileName: String) {
        this.mContext = context
        this.mFileName = fileName
    }

    @Throws(Exception::class)
    constructor(ins: InputStream) {
        parseConfigStream(ins)
    }

    @Throws(Exception::class)
    private fun parseConfigStream(ins: InputStream) {
        parseConfigJson(ins)
    }

    @Throws(Exception::class)
    private fun parseConfigJson(ins: InputStream) {
        // The buffer is sized by available() and filled by a single read, and the stream is closed
        // here, so callers must not reuse it.
        val size: Int = ins.available()
        val buffer = ByteArray(size)
        ins.read(buffer)
        ins.close()

        val json = String(buffer, charset = Charsets.UTF_8)

        try {
            val jsObj = JSONObject(json)
            // Absent keys and keys mapped to an empty string are skipped, leaving whatever
            // IPConfiguration already held.
            if (jsObj.has("coverage_url") && jsObj.getString("coverage_url") != "") {
                IPConfiguration.instance.setCOVERAGE_URL(Uri.parse(jsObj.getString("coverage_url")))
            }
            if (jsObj.has("authorization_url") && jsObj.getString("authorization_url") != "") {
                IPConfiguration.instance.setAUTHORIZATION_URL(Uri.parse(jsObj.getString("authorization_url")))
            }
            if (jsObj.has("client_id") && jsObj.getString("client_id") != "") {
                IPConfiguration.instance.setCLIENT_ID(jsObj.getString("client_id"))
            }
            if (jsObj.has("redirect_uri") && jsObj.getString("redirect_uri") != "") {
                IPConfiguration.instance.setREDIRECT_URI(Uri.parse(jsObj.getString("redirect_uri")))
            }
            // Unlike the string fields, this is applied whenever the key is present, so an
            // explicit false turns the headers off.
            if (jsObj.has("send_device_info")) {
                IPConfiguration.instance.setEnableCarrierHeaders(jsObj.getBoolean("send_device_info"))
            }

        } catch (e: Exception) {
            // Only the message is kept; fields set before the failing key stay applied to
            // IPConfiguration.
            throw Exception(e.localizedMessage)
        }
    }

    @Throws(Exception::class)
    fun loadJSONFromAsset(context: Context, fileName: String?) {
        context.toString()
        try {
            // A null fileName falls back to mFileName.
            val inputStream: InputStream = context.assets.open(fileName ?: mFileName)
            parseConfigJson(inputStream)
        } catch (e: FileNotFoundException) {
            // A missing explicit file gets a descriptive message, while a missing default file
            // rethrows the original FileNotFoundException.
            if (fileName != null) {
                throw Exception("$fileName not found. Check the file name and try again.", e)
            }
            throw e
        }
    }

    /**
     * Null is ignored, so the previous name stays in effect.
     */
    fun setFileName(fileName: String?){
        if (fileName != null) {
            this.mFileName = fileName
        }
    }

}
