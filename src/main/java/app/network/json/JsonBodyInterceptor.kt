/*
 * OkHttp interceptor that rewrites POST bodies into a common parameter object. A body whose
 * content type is exactly "application/json; charset=utf-8" is read out, encrypted by
 * SecureEncoder when enabled, and stored as the string field data of a fresh
 * RequestBodies.buildCommonParams object. A POST whose body is null, or has no content type and no
 * positive length, is given the common parameters alone. Other requests, and POST bodies of other
 * types, pass through unchanged.
 */
package app.network.json

import app.util2.RequestBodies
import app.util2.SecureEncoder
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer
import java.nio.charset.Charset

class JsonBodyInterceptor : Interceptor {


    override fun intercept(chain: Interceptor.Chain): Response {


        val request = chain.request()

        val method = request.method()
        val builder = request.newBuilder()
        if ("POST".equals(method, ignoreCase = true)) {
            val requestBody = request.body()
            val bodyObject = RequestBodies.buildCommonParams(null)

            if (requestBody != null && (requestBody.contentType() != null || requestBody.contentLength() > 0)) {
                val contentType = requestBody.contentType()
                // The match is on the whole content-type string, so another charset spelling or
                // extra parameter skips the rewrite.
                if (contentType?.toString().equals("application/json; charset=utf-8")) {

                    val buffer = Buffer()

                    requestBody.writeTo(buffer)
                    // Decoded with the platform default charset, not the charset named in the
                    // header.
                    var bodyString = buffer.readString(Charset.defaultCharset())


                    val jsonObject = RequestBodies.buildCommonParams(null)


                    if (SecureEncoder.isEnabled) {
                        bodyString = SecureEncoder.encrypt(bodyString)
                    }


                    jsonObject.put("data", bodyString)


                    val newRequestBody = RequestBodies.toRequestBody(jsonObject.toString())

                    builder.post(newRequestBody)

                    buffer.close()

                }
            } else {
                builder.post(RequestBodies.toRequestBody(bodyObject.toString()))
            }


        } else if ("GET".equals(method, ignoreCase = true)) {

        }



        return chain.proceed(builder.build())
    }



}
