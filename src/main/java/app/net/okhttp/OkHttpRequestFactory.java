/*
 * Builds the three kinds of AbstractHttpRequest the engine sends: a POST with a raw string body, a
 * GET with form parameters, and a multipart POST form. Each request defers making its
 * RequestBuilder to createCall, so config basic parameters and signing are applied only when the
 * engine turns the request into a Call. GET and multipart requests merge config.basicParams() into
 * the form and add a sign parameter when config.needSign() is true.
 */
package app.net.okhttp;

import android.text.TextUtils;

import com.norvarel.framework.http.napi.Method;
import com.norvarel.cydarex.utils.NativeUtils;

import app.http.core.HttpConfig;
import app.http.core.RequestFactory;
import app.http.core.util.DnsFactory;
import app.io.zip.NameValueList;
import app.network2.provider.OkHttpProvider;
import app.network2.provider.request.BodyRequestBuilder;
import app.network2.provider.request.PostRequestBuilder;
import app.network2.provider.request.RequestBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

public class OkHttpRequestFactory implements RequestFactory {

/**
 * {@inheritDoc}
 */
@Override
public AbstractHttpRequest create(final String url, final Map<String, String> headers, final String content) {
    // buildUrl renders the request with its body, e.g. url u and content x give u->content:[x].
    return new AbstractHttpRequest(Method.Post, url, headers) {
        @Override
        public String buildUrl() {
            return url + "->content:[" + content + "]";
        }
        @Override
        public RequestBuilder createCall() {

            // A non-empty Content-Type header sets the body builder's media type. A null or empty
            // one leaves that to BodyRequestBuilder; the headers are passed on in both cases.
            String contentType = this.headers.get("Content-Type");
            if (contentType != null && !TextUtils.isEmpty(contentType)) {

                RequestBuilder builder = OkHttpProvider.newBodyBuilder();
                builder.url(getUrl());
                BodyRequestBuilder bodyBuilder = (BodyRequestBuilder) builder;
                bodyBuilder.contentType(MediaType.parse(contentType));
                bodyBuilder.headers(headers());
                bodyBuilder.content(content);
                return bodyBuilder;
            }

            RequestBuilder builder = OkHttpProvider.newBodyBuilder();
            builder.url(getUrl());
            BodyRequestBuilder bodyBuilder = (BodyRequestBuilder) builder;
            bodyBuilder.headers(headers());
            bodyBuilder.content(content);
            return bodyBuilder;
        }
    };
}

public AbstractHttpRequest newGetRequest(final String url, final Map<String, String> headers, final List<NameValueList.NameValue> form, final HttpConfig options) {
    return new AbstractHttpRequest(Method.Get, url, headers, options) {
        @Override
        public String buildUrl() {
            return getUrl();
        }

        @Override
        public RequestBuilder createCall() {
            // With no config the form is used as given. With one, basic params are merged in; when
            // needSign is set, a sign entry from DnsFactory.sign is appended unless that returns
            // an empty string.
            List<NameValueList.NameValue> reqs = form;
            if (config != null) {
                List<NameValueList.NameValue> basicParams = config.basicParams();
                reqs = DnsFactory.mergeParams(form, basicParams);
                if (config.needSign()) {
                    String sign = DnsFactory.sign(reqs);
                    if (!TextUtils.isEmpty(sign)) {
                        reqs.add(new NameValueList.NameValue("sign", sign));
                    }
                }
            }

            QueryParamRequest gob = new QueryParamRequest();
            gob.headers(headers());
            gob.params(DnsFactory.toParams(reqs));
            gob.url(getUrl());
            return gob;
        }
    };
}

public AbstractHttpRequest newMultipartRequest(final String url, final Map<String, String> headers, final List<NameValueList.NameValue> form, final HttpConfig options) {
    return new AbstractHttpRequest(Method.Post, url, headers, options) {
        @Override
        public String buildUrl() {
            return this.url;
        }

        @Override
        public RequestBuilder createCall() {
            // A null form becomes an empty list, so a request with no fields still yields a POST
            // builder.
            List<NameValueList.NameValue> reqs = form;
            if (reqs == null) reqs = new ArrayList<>();
            if (config != null) {
                reqs = DnsFactory.mergeParams(reqs, config.basicParams());
            }
            //排序后再拼接签名串
            Collections.sort(reqs);
            StringBuilder signBuilder = new StringBuilder();
            PostRequestBuilder builder = OkHttpProvider.newPostBuilder();
            for (NameValueList.NameValue nv : reqs) {
                // Entries named files:<field> carry a file path as their value; the 6-character
                // prefix is stripped to get the field name, a missing file is skipped, and file
                // entries never enter the sign string.
                if (nv.getName().startsWith("files:")) {
                    final String filedName = nv.getName().substring(6);
                    File f = new File(nv.getValue());
                    if (f.exists()) {
                        builder.addFile(filedName, f.getName(), f);
                    }
                    continue;
                }
                builder.addParam(nv.getName(), nv.getValue());

                signBuilder.append(nv.getName()).append("=").append(nv.getValue()).append("&");
            }
            if (config != null && config.needSign()) {
                // The sign input is the joined string minus its trailing &, e.g. sorted entries
                // a=1 and b=2 give a=1&b=2& and then a=1&b=2. Math.max keeps an empty list at an
                // empty string rather than a negative end index.
                builder.addParam("sign", NativeUtils.getInnoSoInfo(signBuilder.substring(0, Math.max(0, signBuilder.length() - 1))));
            }
            builder.headers(headers());
            builder.url(getUrl());
            return builder;
        }
    };
}

}
