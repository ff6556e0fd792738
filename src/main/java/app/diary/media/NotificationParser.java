/*
 * Turns push-notification JSON into MessageRecord objects, using a lenient Json codec that ignores
 * unknown keys. parseNotice decodes a full record and turns any failure into null. buildNotice
 * reads a loose object field by field through getStringField, fills in defaults and fallback title
 * and content, and picks the first usable link. isTypeMatch filters records by user id.
 */
package app.diary.media;

import app.net.result.MessageRecord;

import java.util.ArrayList;
import java.util.Arrays;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.text.StringsKt;
import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonKt;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

public abstract class NotificationParser {
    /** Unknown keys in a push payload are skipped, as in NoticeRouter's notice codec. */
    public static final Json json = JsonKt.Json(Json.Default, builder -> {
        builder.setIgnoreUnknownKeys(true);
        return kotlin.Unit.INSTANCE;
    });

    /**
     * Returns the trimmed text of a primitive field. It returns null when the object is null, the
     * key is absent, the value is an object or array, the value is JSON null, or the text is blank
     * after trimming. For example, "  hi " gives "hi" and "   " gives null, while numbers and
     * booleans come back as their text.
     */
    public static final String getStringField(JsonObject jsonObject, String str) {
        JsonElement jsonValue;
        if (jsonObject != null) {
            jsonValue = (JsonElement) jsonObject.get(str);
        } else {
            jsonValue = null;
        }
        JsonPrimitive primitive = jsonValue instanceof JsonPrimitive ? (JsonPrimitive) jsonValue : null;
        if (primitive != null) {
            String content = JsonElementKt.getContentOrNull(primitive);
            if (content != null) {
                String trimmed = StringsKt.trim((CharSequence) content).toString();
                if (trimmed != null && trimmed.length() > 0) {
                    return trimmed;
                }
                return null;
            }
            return null;
        }
        return null;
    }

    /**
     * Matches when the record's userId is blank or equals str. A null str can match only
     * through the first test.
     */
    public static boolean isTypeMatch(MessageRecord messageRecord, String str) {
        String userId = messageRecord.userId;
        return StringsKt.isBlank(userId) || userId.equals(str);
    }

    /**
     * Null input gives null. Any throwable from decoding is caught, and the Result.Failure check turns
     * that failure into null instead of throwing.
     */
    public static MessageRecord parseNotice(String str) {
        Object decoded;
        MessageRecord messageRecord = null;
        if (str == null) {
            return null;
        }
        Json codec = json;
        try {
            decoded = (MessageRecord) codec.decodeFromString((DeserializationStrategy) MessageRecord.Companion.serializer(), str);
        } catch (Throwable th) {
            decoded = ResultKt.createFailure(th);
        }
        if (!(decoded instanceof Result.Failure)) {
            messageRecord = (MessageRecord) decoded;
        }
        return messageRecord;
    }

    /**
     * str is the raw payload; str2 and str3 are fallbacks for title and content when the payload
     * lacks them. A null, non-object or unparsable payload leaves a null object, so every field
     * takes its default and a record is still built.
     */
    public static MessageRecord buildNotice(String str, String str2, String str3) {
        Object parsed;
        try {
            JsonElement element = json.parseToJsonElement(str == null ? "" : str);
            if (element instanceof JsonObject) {
                parsed = (JsonObject) element;
            } else {
                parsed = null;
            }
        } catch (Throwable th) {
            parsed = ResultKt.createFailure(th);
        }
        // A parse error was caught above and stored as a failure value; this check maps it, like a
        // non-object, to a null object.
        JsonObject jsonObject = (JsonObject) (parsed instanceof Result.Failure ? null : parsed);
        // Candidate link keys in priority order: deeplink, then link, then url. Missing or blank
        // ones are dropped.
        Iterable iterable = (Iterable) Arrays.asList(new String[]{"deeplink", "link", "url"});
        ArrayList links = new ArrayList();
        for (String key : (Iterable<String>) iterable) {
            String stringField = getStringField(jsonObject, key);
            if (stringField != null) {
                links.add(stringField);
            }
        }
        // The first candidate that is a deep link or a usable http URL wins.
        String link = null;
        for (Object next : links) {
            String candidate = (String) next;
            // If no candidate passes either check, link stays null in the record rather than
            // falling back to a raw value.
            if (DiaryUtils.parseDeepLink(candidate) != null || DiaryUtils.sanitizeHttpUrl(candidate) != null) {
                link = candidate;
                break;
            }
        }
        String noticeId = getStringField(jsonObject, "noticeId");
        if (noticeId == null) {
            noticeId = "";
        }
        String source = getStringField(jsonObject, "source");
        if (source == null) {
            source = "";
        }
        String categoryField = getStringField(jsonObject, "category");
        Integer categoryValue;
        int category;
        // Non-numeric category text such as "abc" or "1.5" becomes 0, as does a missing field.
        if (categoryField != null && (categoryValue = StringsKt.toIntOrNull(categoryField)) != null) {
            category = categoryValue;
        } else {
            category = 0;
        }
        String userId = getStringField(jsonObject, "userId");
        if (userId == null) {
            userId = "";
        }
        String isRead = getStringField(jsonObject, "isRead");
        if (isRead == null) {
            // isRead defaults to the string "0", not a number.
            isRead = "0";
        }
        String title = getStringField(jsonObject, "title");
        if (title == null) {
            // The payload title wins; otherwise str2 is used, and if that is also null the title
            // is empty.
            if (str2 == null) {
                title = "";
            } else {
                title = str2;
            }
        }
        String content = getStringField(jsonObject, "content");
        if (content == null) {
            if (str3 == null) {
                content = "";
            } else {
                content = str3;
            }
        }
        String action = getStringField(jsonObject, "action");
        if (action == null) {
            action = "";
        }
        // messageType has no default and may reach the record as null.
        String messageType = getStringField(jsonObject, "messageType");
        String createTimeField = getStringField(jsonObject, "createTime");
        Long createTimeValue;
        long createTime;
        // createTime must parse as a whole long: "42" gives 42, while "12s" or an out-of-range
        // value gives 0.
        if (createTimeField != null && (createTimeValue = StringsKt.toLongOrNull(createTimeField)) != null) {
            createTime = createTimeValue;
        } else {
            createTime = 0L;
        }
        String gmtCreate = getStringField(jsonObject, "gmtCreate");
        // herAvatar is passed through and may be null, while gmtCreate falls back to an empty
        // string; the remaining slots get fixed empty strings or null.
        return new MessageRecord(source, category, messageType, link, action, "", content, createTime, "", "", gmtCreate == null ? "" : gmtCreate, getStringField(jsonObject, "herAvatar"), "", null, "", isRead, noticeId, title, "", userId);
    }
}
