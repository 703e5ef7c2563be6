/*
 * Holds one platform request, filled in stages. The constructor sets the kind and path, and
 * putValue() adds query values. ApiClient.submit() sets the endpoint and app info, passes the
 * request to PayRequestBuilder, and then reads the url, headers and body to build its frame.
 * Headers and queries keep insertion order; variables do not.
 */
package com.renranex.mcpay;

import java.net.URI;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request to the platform: its kind, path, values, headers and the built url.
 */
public final class ApiRequest {
    private final RequestKind requestKind;
    private String path;
    private URI endpoint;
    private AppInfo appInfo;
    /**
     * Fixed when the instance is created and identical for every request.
     */
    private final String label = SignerText.decodeString("");
    /**
     * A LinkedHashMap keeps headers in the order they were put, which is the order in which
     * submit() copies them into the JSON frame.
     */
    private final Map<String, String> headers = new LinkedHashMap<>();
    /**
     * Also insertion-ordered; putting a name again replaces its value but keeps its original
     * position.
     */
    private final Map<String, String> queries = new LinkedHashMap<>();
    private final Map<String, String> variables = new HashMap<>();
    private Date date;
    private String contentType;
    private String body;
    private String url;
    private Kind kind;

    public ApiRequest(RequestKind requestKind, String path) {
        this.requestKind = requestKind;
        this.path = path;
    }

    /**
     * A null value is skipped, or rejected with the name as the exception message when it is
     * required; the type argument is not used here.
     */
    public void putValue(String name, String value, ValueTypes type, boolean required) {
        if (value == null) {
            if (required) {
                throw new IllegalArgumentException(name);
            }
            return;
        }
        queries.put(name, value);
    }

    public RequestKind getRequestKind() {
        return requestKind;
    }

    public void setKind(Kind kind) {
        this.kind = kind;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public URI getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(URI endpoint) {
        this.endpoint = endpoint;
    }

    public String getBasePath() {
        // Requires the endpoint to have been set first, as submit() does; before that the call
        // fails with a NullPointerException.
        return endpoint.getRawPath();
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public String getLabel() {
        return label;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getHeader(String name) {
        return headers.get(name);
    }

    public void putHeader(String name, String value) {
        headers.put(name, value);
    }

    public Map<String, String> getQueries() {
        return queries;
    }

    public Map<String, String> getVariables() {
        return variables;
    }

    public Date getDate() {
        return date;
    }

    public String getContentType() {
        return contentType;
    }

    public String getBody() {
        return body;
    }

    public byte[] getBodyBytes() {
        // Requires a non-null body; encodes it with TextEncoding.CHARSET.
        return body.getBytes(TextEncoding.CHARSET);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public static final class AppInfo {
        private final String appKey;
        private final String appVersion;

        public AppInfo(String appKey, String appVersion) {
            this.appKey = appKey;
            this.appVersion = appVersion;
        }

        public String getAppKey() {
            return appKey;
        }

        public String getAppVersion() {
            return appVersion;
        }
    }
}
