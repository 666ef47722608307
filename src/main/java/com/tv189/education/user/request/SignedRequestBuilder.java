/*
 * Collects named request parameters in key order and turns them into a signed query string or a
 * signed map. Callers chain add calls, then call one terminal method. That call adds a timestamp
 * and two app identifiers, joins every entry as key=value&, passes that plain text to SignUtil and
 * appends the result as sign. The instance keeps its entries afterwards, which is why each URL is
 * built on a new builder.
 */
package com.tv189.education.user.request;

import android.text.TextUtils;

import com.tv189.education.user.config.ParamKeys;
import com.tv189.education.user.util.SignUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public final class SignedRequestBuilder {

    /**
     * Sorted by KeyComparator, so the signed text and the query list entries in one fixed order
     * whatever order they were added in.
     */
    private Map<String, Object> params = new TreeMap<>(new KeyComparator());

    private String sign(CharSequence payload) {
        return SignUtil.sign(payload.toString());
    }

    private String checkName(String name) {
        if (name == null) {
            throw new IllegalArgumentException("Names must be non-null");
        }
        return name;
    }

    /**
     * Signs the text as it stands, trailing & included, then appends sign=… with no encoding and
     * puts ? in front.
     */
    private String appendSign(StringBuilder sb) {
        String signed = sign(sb);
        sb.append("sign").append("=").append(signed);
        sb.insert(0, "?");
        return sb.toString();
    }

    /**
     * With sign set to true, the signature covers the unencoded values while the returned query
     * carries URL-encoded ones. For example, ignoring the common entries, a=1 and b="x y" give the
     * signed text a=1&b=x y& and the query ?a=1&b=x+y&sign=<result>.
     */
    private String build(boolean sign) {
        // Runs on every build, so the time entry reflects the moment the query is made and a
        // repeated build overwrites it.
        addCommonParams();
        StringBuilder sb = new StringBuilder();
        Iterator<Map.Entry<String, Object>> iterator = params.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> entry = iterator.next();
            sb.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
        }
        if (sign) {
            String signed = sign(sb);
            StringBuilder stringBuilder = new StringBuilder();
            try {
                Iterator<Map.Entry<String, Object>> entryIterator = params.entrySet().iterator();
                while (entryIterator.hasNext()) {
                    Map.Entry<String, Object> entry = entryIterator.next();
                    Object value = null;
                    // Only String values are encoded; an Integer from add(String, int) is appended
                    // through its toString.
                    if (entry.getValue() instanceof String) {
                        value = URLEncoder.encode((String) entry.getValue(), "utf-8");
                    }
                    stringBuilder.append(entry.getKey()).append("=").append(value == null ? entry.getValue() : value).append("&");
                }
            } catch (UnsupportedEncodingException e) {
                // The Java platform guarantees UTF-8 support, so this branch is not expected to
                // run.
                e.printStackTrace();
            }
            stringBuilder.append("sign").append("=").append(signed);
            sb = stringBuilder;
            sb.insert(0, "?");
            return sb.toString();
        } else {
            return appendSign(sb);
        }
    }

    private void addCommonParams() {
        // The time key is a literal while the other two come from ParamKeys. These entries replace
        // any caller value stored under the same keys.
        add("time", timestamp())
                .add(ParamKeys.appIdKey, "LEW")
                .add(ParamKeys.appsIdKey, "104020210331");
    }

    private String timestamp() {
        // Fourteen digits, from year down to second, in the device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date();
        date.setTime(System.currentTimeMillis());
        return format.format(date);
    }

    /**
     * Stores the boxed int. Unlike the String overload, zero and negative values are kept.
     */
    public SignedRequestBuilder add(String name, int value) {
        this.params.put(checkName(name), value);
        return this;
    }

    /**
     * A null value removes any earlier entry under that name instead of storing null.
     */
    public SignedRequestBuilder add(String name, Object value) {
        if (value == null) {
            params.remove(name);
        } else {
            params.put(checkName(name), value);
        }
        return this;
    }

    /**
     * Empty or null strings are skipped, and an earlier value under the same name is kept.
     */
    public SignedRequestBuilder add(String name, String value) {
        if (!TextUtils.isEmpty(value)) {
            this.params.put(checkName(name), value);

        }
        return this;
    }

    public String toSignedQuery() {
        return build(true);
    }


    /**
     * Merges the caller's entries through add(String, Object), so null values drop out while empty
     * strings stay, then adds the common entries. The sign is computed over the plain key=value&
     * text and stored under "sign"; values are not URL-encoded here. The result is a HashMap copy,
     * so its order is not the signed order.
     */
    public Map<String, Object> signParams(Map<String, Object> params) {
        Iterator<Map.Entry<String, Object>> iterator = params.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> entry = iterator.next();
            add(entry.getKey(), entry.getValue());
        }
        addCommonParams();
        // 以下处理与build()方法雷同
        StringBuilder stringBuilder = new StringBuilder();
        for (Iterator<Map.Entry<String, Object>> entryIterator = this.params.entrySet().iterator(); entryIterator.hasNext(); ) {
            Map.Entry<String, Object> entry = entryIterator.next();
            stringBuilder.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
        }

        // From here on the builder holds sign itself, so a later terminal call on the same
        // instance would sign text that includes it.
        add("sign", sign(stringBuilder));

        Map<String, Object> signedParams = new HashMap<>();

        for (Iterator<Map.Entry<String, Object>> entryIterator = this.params.entrySet().iterator(); entryIterator.hasNext(); ) {
            Map.Entry<String, Object> entry = entryIterator.next();
            signedParams.put(entry.getKey(), entry.getValue());
        }

        return signedParams;
    }

    public String toUnsignedQuery() {
        // The values are URL-encoded as in toSignedQuery; the sign is over the plain values.
        return build(true);
    }
}
