/*
 * Turns raw response bodies into typed response objects using one shared Gson instance. Each parse
 * method first returns null for a body that StringUtils2.isEmpty reports empty. It then maps the
 * text onto its own class, printing any exception and returning null, so callers get null for both
 * empty and unparseable bodies. The three Foreign parsers first run the body through
 * ParamEncoder.decode and give only the decoded text to Gson; the rest parse the body as received.
 * parseAdjustPositionResponse just forwards to the foreign adjust-position parser, and fromJson
 * forwards to JsonParser instead of using the shared Gson.
 */
package json2;

import com.google.gson.Gson;
import com.talrevel.stock.data.entity.ForeignAdjustPositionResponse;
import com.talrevel.stock.data.entity.ForeignDataAnalysisResponse;
import com.talrevel.stock.data.entity.ForeignOtherPositionResponse;
import com.talrevel.stock.data.entity.FundAdjustPositionResponse;
import com.talrevel.stock.data.entity.FundAvailableResponse;
import com.talrevel.stock.data.entity.FundBankInfoResponse;
import com.talrevel.stock.data.entity.FundBaseResponse;
import com.talrevel.stock.data.entity.FundCityListResponse;
import com.talrevel.stock.data.entity.FundClearListResponse;
import com.talrevel.stock.data.entity.FundDataAnalysisResponse;
import com.talrevel.stock.data.entity.FundDelegateAddResponse;
import com.talrevel.stock.data.entity.FundDelegateCancelResponse;
import com.talrevel.stock.data.entity.FundDelegateListResponse;
import com.talrevel.stock.data.entity.FundDrawDataResponse;
import com.talrevel.stock.data.entity.FundFeeResponse;
import com.talrevel.stock.data.entity.FundFollowResponse;
import com.talrevel.stock.data.entity.FundHistoryListResponse;
import com.talrevel.stock.data.entity.FundListItemResponse;
import com.talrevel.stock.data.entity.FundMoneyProfileResponse;
import com.talrevel.stock.data.entity.FundMoreSelectResponse;
import com.talrevel.stock.data.entity.FundOpenAccountResponse;
import com.talrevel.stock.data.entity.FundOtherPositionResponse;
import com.talrevel.stock.data.entity.FundPortfolioEditResponse;
import com.talrevel.stock.data.entity.FundRealHomeResponse;
import com.talrevel.stock.data.entity.FundRealRecordResponse;
import com.talrevel.stock.data.entity.FundRecentResponse;
import com.talrevel.stock.data.entity.FundRecommendResponse;
import com.talrevel.stock.data.entity.FundRecordDetailResponse;
import com.talrevel.stock.data.entity.FundRiskAptResponse;
import com.talrevel.stock.data.entity.FundTradeDetailResponse;
import com.talrevel.stock.data.entity.FundTransactionResponse;
import com.talrevel.stock.data.entity.FundTransformResponse;
import com.talrevel.stock.data.entity.FundTransformTypeResponse;
import com.talrevel.stock.data.entity.FundUniteHomeResponse;
import com.talrevel.stock.data.entity.SearchResponse;
import codec.ParamEncoder;
import util3.StringUtils2;

/**
 * 响应解析器
 */
public class ResponseParser {

    /**
     * Every typed parse method below reuses this one instance; Gson instances are thread-safe, so
     * concurrent static calls can share it without locking.
     */
    private static Gson gson = new Gson();

    /** Any body parsed into cls; null when it does not parse. */
    public static <T> T fromJson(String json, Class<T> cls) {
        // JsonParser resolves to a class in this package, not to Gson's, because only
        // com.google.gson.Gson is imported; it does not use the gson field, so its settings may
        // differ from the typed parsers below.
        return JsonParser.fromJson(json, cls);
    }

    /**
     * Callers must null-check the result, because an empty body and a malformed one both come back
     * as null, with nothing else to tell them apart.
     */
    public static FundRecommendResponse parseFundRecommendResponse(String responseBody) {
        // Checked before Gson so an empty body returns null without a parse attempt or a printed
        // stack trace.
        if (StringUtils2.isEmpty(responseBody)) {
            return null;
        }
        try {
            // Gson matches JSON keys to field names: keys with no field are ignored and absent
            // keys leave fields at their defaults, so {"foo":1} yields a non-null object whose
            // fields are all null, zero or false.
            return gson.fromJson(responseBody, FundRecommendResponse.class);
        } catch (Exception e) {
            // The trace goes only to standard error and the exception is then dropped, so nothing
            // reaches the caller but the null.
            e.printStackTrace();
            return null;
        }
    }

    public static FundRecordDetailResponse parseFundRecordDetailResponse(String responseBody) {
        if (StringUtils2.isEmpty(responseBody)) {
            return null;
        }
        try {
            // A body holding just the JSON literal null, once past the empty check, makes Gson
            // return null without throwing, which the caller cannot tell apart from a failure.
            return gson.fromJson(responseBody, FundRecordDetailResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static FundRiskAptResponse parseFundRiskAptResponse(String responseBody) {
        if (StringUtils2.isEmpty(responseBody)) {
            return null;
        }
        try {
            // A type mismatch, such as a JSON string where the matching field has an object type,
            // throws JsonSyntaxException and ends in the null below.
            return gson.fromJson(responseBody, FundRiskAptResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static FundTradeDetailResponse parseFundTradeDetailResponse(String responseBody) {
        if (StringUtils2.isEmpty(responseBody)) {
            return null;
        }
        try {
            // A top-level JSON array such as [1,2] cannot map onto this class, so Gson throws and
            // the method returns null.
            return gson.fromJson(responseBody, FundTradeDetailResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static FundTransactionResponse parseFundTransactionResponse(String responseBody) {
        if (StringUtils2.isEmpty(responseBody)) {
            return null;
        }
        try {
            // Gson requires the whole string to be one JSON value; with text after it, as in {}
            // {}, the leftover input makes it throw, and the result is null.
            return gson.fromJson(responseBody, FundTransactionResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static FundTransformResponse parseFundTransformResponse(String responseBody) {
        if (StringUtils2.isEmpty(responseBody)) {
            return null;
        }
        try {
            // Targets a different class from parseFundTransformTypeResponse; passing a body to the
            // wrong one of the pair usually still succeeds, because unmatched keys are ignored,
            // and just leaves fields empty.
            return gson.fromJson(responseBody, FundTransformResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static FundTransformTypeResponse parseFundTransformTypeResponse(String responseBody) {
        if (StringUtils2.isEmpty(responseBody)) {
            return null;
        }
        try {
            return gson.fromJson(responseBody, FundTransformTypeResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static FundUniteHomeResponse parseFundUniteHomeResponse(String responseBody) {
        if (StringUtils2.isEmpty(responseBody)) {
            return null;
        }
        try {
            // Gson builds the instance through the class's no-argument constructor when one
            // exists; otherwise it allocates it without running any constructor, so field
            // initializers are skipped.
            return gson.fromJson(responseBody, FundUniteHomeResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static SearchResponse parseSearchResponse(String responseBody) {
        if (StringUtils2.isEmpty(responseBody)) {
            return null;
        }
        try {
            // No decoding happens here, so the body must already be plain JSON text for this parse
            // to succeed.
            return gson.fromJson(responseBody, SearchResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static FundBaseResponse parseFundBaseResponse(String responseBody) {
        if (StringUtils2.isEmpty(responseBody)) {
            return null;
        }
        try {
            // For numeric fields Gson also accepts numbers written as JSON strings, so "12" reads
            // as 12, while a non-numeric string such as "abc" throws and yields null.
            return gson.fromJson(responseBody, FundBaseResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static FundClearListResponse parseFundClearListResponse(String responseBody) {
        if (StringUtils2.isEmpty(responseBody)) {
            return null;
        }
        try {
            return gson.fromJson(responseBody, FundClearListResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static ForeignAdjustPositionResponse parseAdjustPositionResponse(String responseBody) {
        // Same result and same null cases as parseForeignAdjustPositionResponse, decoding
        // included; it is not the plain parseFundAdjustPositionResponse path.
        return parseForeignAdjustPositionResponse(responseBody);
    }

    public static ForeignAdjustPositionResponse parseForeignAdjustPositionResponse(String responseBody) {
        if (StringUtils2.isEmpty(responseBody)) {
            return null;
        }
        // Decoding and parsing share one try, so a decode failure and malformed decoded JSON both
        // end in the same printed trace and null.
        try {
            // 外资类响应先解码再解析
            String decrypted = ParamEncoder.decode(responseBody);
            // Gson sees only the decoded text and the raw body is never parsed directly; if decode
            // returned null, Gson would return null here as well.
            return gson.fromJson(decrypted, ForeignAdjustPositionResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static ForeignDataAnalysisResponse parseForeignDataAnalysisResponse(String responseBody) {
        if (StringUtils2.isEmpty(responseBody)) {
            return null;
        }
        try {
            String decrypted = ParamEncoder.decode(responseBody);
            // parseFundDataAnalysisResponse targets a similar-named class but skips the decode
            // step, so the two parsers are not swapped in for each other without changing what
            // text reaches Gson.
            return gson.fromJson(decrypted, ForeignDataAnalysisResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static ForeignOtherPositionResponse parseForeignOtherPositionResponse(String responseBody) {
        if (StringUtils2.isEmpty(responseBody)) {
            return null;
        }
        try {
            String decrypted = ParamEncoder.decode(responseBody);
            // parseFundOtherPositionResponse is the undecoded counterpart; keep the decode call
            // before the parse here, because the order decides which text Gson reads.
            return gson.fromJson(decrypted, ForeignOtherPositionResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static FundAdjustPositionResponse parseFundAdjustPositionResponse(String responseBody) {
        if (StringUtils2.isEmpty(responseBody)) {
            return null;
        }
        try {
            // Unlike parseForeignAdjustPositionResponse and its alias parseAdjustPositionResponse,
            // this path has no ParamEncoder step despite the similar name.
            return gson.fromJson(responseBody, FundAdjustPositionResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static FundAvailableResponse parseFundAvailableResponse(String responseBody) {
        if (StringUtils2.isEmpty(responseBody)) {
            return null;
        }
        try {
            return gson.fromJson(responseBody, FundAvailableResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static FundBankInfoResponse parseFundBankInfoResponse(String responseBody) {
        if (StringUtils2.isEmpty(responseBody)) {
            return null;
        }
        try {
            // Any nested objects or lists are filled through the entity's declared field types, so
            // a mismatch deep inside the body still fails the whole parse and returns null.
            return gson.fromJson(responseBody, FundBankInfoResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static FundCityListResponse parseFundCityListResponse(String responseBody) {
        if (StringUtils2.isEmpty(responseBody)) {
            return null;
        }
        try {
            return gson.fromJson(responseBody, FundCityListResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static FundDataAnalysisResponse parseFundDataAnalysisResponse(String responseBody) {
        if (StringUtils2.isEmpty(responseBody)) {
            return null;
        }
        try {
            // Plain variant of the data-analysis parse: the body goes straight to Gson with no
            // decoding.
            return gson.fromJson(responseBody, FundDataAnalysisResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static FundDelegateAddResponse parseFundDelegateAddResponse(String responseBody) {
        if (StringUtils2.isEmpty(responseBody)) {
            return null;
        }
        try {
            // Add and cancel delegate bodies map onto separate classes; each keeps the same
            // empty-or-failure-means-null contract.
            return gson.fromJson(responseBody, FundDelegateAddResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static FundDelegateCancelResponse parseFundDelegateCancelResponse(String responseBody) {
        if (StringUtils2.isEmpty(responseBody)) {
            return null;
        }
        try {
            return gson.fromJson(responseBody, FundDelegateCancelResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static FundDelegateListResponse parseFundDelegateListResponse(String responseBody) {
        if (StringUtils2.isEmpty(responseBody)) {
            return null;
        }
        try {
            // A successful parse never returns a partial object after an exception; the catch
            // discards whatever Gson had built and returns null.
            return gson.fromJson(responseBody, FundDelegateListResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static FundDrawDataResponse parseFundDrawDataResponse(String responseBody) {
        if (StringUtils2.isEmpty(responseBody)) {
            return null;
        }
        try {
            return gson.fromJson(responseBody, FundDrawDataResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static FundFeeResponse parseFundFeeResponse(String responseBody) {
        if (StringUtils2.isEmpty(responseBody)) {
            return null;
        }
        try {
            // Returns a new object on each call, so callers can change the result without
            // affecting later parses.
            return gson.fromJson(responseBody, FundFeeResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static FundFollowResponse parseFundFollowResponse(String responseBody) {
        if (StringUtils2.isEmpty(responseBody)) {
            return null;
        }
        try {
            return gson.fromJson(responseBody, FundFollowResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static FundHistoryListResponse parseFundHistoryListResponse(String responseBody) {
        if (StringUtils2.isEmpty(responseBody)) {
            return null;
        }
        try {
            return gson.fromJson(responseBody, FundHistoryListResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static FundListItemResponse parseFundListItemResponse(String responseBody) {
        if (StringUtils2.isEmpty(responseBody)) {
            return null;
        }
        try {
            // The whole body must be a single JSON object for this class; a bare array body throws
            // and returns null.
            return gson.fromJson(responseBody, FundListItemResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static FundMoneyProfileResponse parseFundMoneyProfileResponse(String responseBody) {
        if (StringUtils2.isEmpty(responseBody)) {
            return null;
        }
        try {
            return gson.fromJson(responseBody, FundMoneyProfileResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static FundMoreSelectResponse parseFundMoreSelectResponse(String responseBody) {
        if (StringUtils2.isEmpty(responseBody)) {
            return null;
        }
        try {
            // The same body can be parsed again with a different method, since nothing is cached
            // between calls.
            return gson.fromJson(responseBody, FundMoreSelectResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static FundOpenAccountResponse parseFundOpenAccountResponse(String responseBody) {
        if (StringUtils2.isEmpty(responseBody)) {
            return null;
        }
        try {
            return gson.fromJson(responseBody, FundOpenAccountResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static FundOtherPositionResponse parseFundOtherPositionResponse(String responseBody) {
        if (StringUtils2.isEmpty(responseBody)) {
            return null;
        }
        try {
            // Reads the body undecoded, while parseForeignOtherPositionResponse decodes first;
            // choose by how the body arrives.
            return gson.fromJson(responseBody, FundOtherPositionResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static FundPortfolioEditResponse parseFundPortfolioEditResponse(String responseBody) {
        if (StringUtils2.isEmpty(responseBody)) {
            return null;
        }
        try {
            return gson.fromJson(responseBody, FundPortfolioEditResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static FundRealHomeResponse parseFundRealHomeResponse(String responseBody) {
        if (StringUtils2.isEmpty(responseBody)) {
            return null;
        }
        try {
            // Gson writes straight into fields, so any setters or validation in the entity class
            // do not run here.
            return gson.fromJson(responseBody, FundRealHomeResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static FundRealRecordResponse parseFundRealRecordResponse(String responseBody) {
        if (StringUtils2.isEmpty(responseBody)) {
            return null;
        }
        try {
            return gson.fromJson(responseBody, FundRealRecordResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static FundRecentResponse parseFundRecentResponse(String responseBody) {
        if (StringUtils2.isEmpty(responseBody)) {
            return null;
        }
        try {
            // Same empty-check, parse and catch sequence as the other plain parsers; a new
            // response type can copy this method and change only the class.
            return gson.fromJson(responseBody, FundRecentResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
