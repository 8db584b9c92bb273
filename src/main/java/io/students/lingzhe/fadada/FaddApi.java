/*
 * Builds and sends POST requests to the e-signature backend. Each public call names an endpoint
 * path and hands its form fields to post, which adds the stored student token as the Authorization
 * header and runs the request with the caller's StringCallback, so results arrive only through
 * that callback. Calls that take no ids read the access token, customer id and transaction number
 * from SharedPreferences through sp, so those keys must be saved before the call. Null values are
 * sent as empty strings. decode is a standalone helper for URL-encoded strings.
 */
package io.students.lingzhe.fadada;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import io.students.lingzhe.base.BaseApp;
import io.students.lingzhe.util.SharedPreferencesUtil;

/**
 * Calls of the e-signature (FaDaDa) backend. Values a call does not take come from what the
 * course and live pages stored in SharedPreferences before it.
 */
public class FaddApi {
    private static final String HOST = "https://esign.api.example/fdd/";

    /**
     * Reads one stored string with the application context, so it works without an Activity; the
     * value is read when the request is built, so a value saved just before a call is the one
     * sent.
     */
    private static String sp(String key) {
        return SharedPreferencesUtil.getInstance(BaseApp.mContext).getSP(key);
    }

    // POSTs the given key/value pairs with the student's token.
    private static void post(String path, StringCallback callback, String... pairs) {
        OkHttpRequestBuilder builder = OkHttpUtils.post().url(HOST + path).addHeader("Authorization", sp("token"));
        // Pairs are read as name, value, name, value, so the count must be even or pairs[i + 1]
        // indexes past the end; for example ("agr_id", "7", "bill_no", null) sends agr_id=7 and
        // bill_no as an empty string.
        for (int i = 0; i < pairs.length; i += 2) {
            builder.addParams(pairs[i], pairs[i + 1] == null ? "" : pairs[i + 1]);
        }
        builder.build().execute(callback);
    }

    public static void regaccessToken(StringCallback callback) {
        post("access_token", callback);
    }

    public static void InspectContract(String agreeId, String billNo, StringCallback callback) {
        post("contract_list", callback, "agr_id", agreeId, "bill_no", billNo);
    }

    public static void AgreeMent(int agreeId, String billNo, String viewPdfUrl, StringCallback callback) {
        post("agree_update", callback, "agr_id", "" + agreeId, "bill_no", billNo, "view_pdf_url", viewPdfUrl);
    }

    public static void regAccount(String accessToken, StringCallback callback) {
        post("account_register", callback, "access_token", accessToken);
    }

    public static void getAuthPersonurl(StringCallback callback) {
        post("person_verify_url", callback, "access_token", sp("access_token"), "customer_id", sp("customer_id"));
    }

    public static void findPersonCertInfo(StringCallback callback) {
        post("person_cert_info", callback, "access_token", sp("access_token"), "transaction_no", sp("transactionNo"));
    }

    public static void ApplyCert(StringCallback callback) {
        post("apply_cert", callback, "access_token", sp("access_token"), "customer_id", sp("customer_id"),
                "transaction_no", sp("transaction_no"));
    }

    public static void UploadDocs(StringCallback callback, String docData) {
        post("upload_docs", callback, "access_token", sp("access_token"), "doc", docData);
    }

    public static void Extsign(String contractId, int agreeId, String billNo, StringCallback callback) {
        post("extsign", callback, "access_token", sp("access_token"), "customer_id", sp("customer_id"),
                "contract_id", contractId, "agr_id", "" + agreeId, "bill_no", billNo);
    }

    /**
     * Turns %XX escapes into UTF-8 characters and '+' into a space, so "a%20b+c" becomes "a b c";
     * the catch returns the input unchanged, though every Java platform supports UTF-8.
     */
    public static String decode(String url) {
        try {
            return URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return url;
        }
    }
}
