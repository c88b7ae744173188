/*
 * A Volley request whose response body is read with Jackson into the given class. The body is
 * decoded with the charset the response headers name (ISO-8859-1 when they name none), the result
 * is cached as the headers allow, and a body that does not bind becomes a ParseError for the error
 * listener. Every caller sends a GET with no request body.
 */
package com.jaltavik.regg.giltredesign.util;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

public class JacksonRequest<T> extends Request<T> {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private final Class<T> mClass;
    private final Response.Listener<T> mListener;

    public JacksonRequest(int method, String url, String requestBody, Class<T> clazz, Response.Listener<T> listener,
                          Response.ErrorListener errorListener, Context context) {
        super(method, url, errorListener);
        mClass = clazz;
        mListener = listener;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            return Response.success(MAPPER.readValue(json, mClass), HttpHeaderParser.parseCacheHeaders(response));
        } catch (IOException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        mListener.onResponse(response);
    }
}
