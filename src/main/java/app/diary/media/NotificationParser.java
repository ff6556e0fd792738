package app.diary.media;

import app.net.result.MessageRecord;
import emmo.diary.app.view.dialog.DialogLambda;

import java.util.ArrayList;

public abstract class NotificationParser {
    public static final lb.t_2 json = s2.i_2.a(new DialogLambda(18));

    /**
     * Returns null when the object is null, the key is missing or holds no primitive, or the
     * trimmed text is empty. Only non-empty text comes back.
     */
    public static final String getStringField(lb.A_2 jsonObject, String str) {
        lb.m_2 jsonValue;
        if (jsonObject != null) {
            jsonValue = (lb.m_2) jsonObject.get(str);
        } else {
            jsonValue = null;
        }
        lb.E_2 primitive = jsonValue instanceof lb.E_2 ? (lb.E_2) jsonValue : null;
        if (primitive != null) {
            String content = lb.n_2.d(primitive);
            if (content != null) {
                String trimmed = Ua.m_2.M0(content).toString();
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
     * Matches when the record's userId passes Ua.m_2.p0 or equals str. A null str can match only
     * through the first test.
     */
    public static boolean isTypeMatch(MessageRecord messageRecord, String str) {
        String userId = messageRecord.userId;
        return Ua.m_2.p0(userId) || userId.equals(str);
    }

    /**
     * Null input gives null. Any throwable from decoding is caught, and the q9.k_2 check turns
     * that failure into null instead of throwing.
     */
    public static MessageRecord parseNotice(String str) {
        Object decoded;
        MessageRecord messageRecord = null;
        if (str == null) {
            return null;
        }
        lb.t_2 codec = json;
        try {
            decoded = (MessageRecord) codec.b((gb.a_2) MessageRecord.Companion.serializer(), str);
        } catch (Throwable th) {
            decoded = C3.j.d(th);
        }
        if (!(decoded instanceof q9.k_2)) {
            messageRecord = (MessageRecord) decoded;
        }
        return messageRecord;
    }

    /**
     * Never throws on bad input. Text that is null, unparseable or not a JSON object leaves
     * jsonObject null, so every field falls back to its default.
     */
    public static MessageRecord buildNotice(String str, String str2, String str3) {
        Object parsed;
        try {
            lb.m_2 element = json.d(str == null ? "" : str);
            if (element instanceof lb.A_2) {
                parsed = (lb.A_2) element;
            } else {
                parsed = null;
            }
        } catch (Throwable th) {
            parsed = C3.j.d(th);
        }
        lb.A_2 jsonObject = (lb.A_2) (parsed instanceof q9.k_2 ? null : parsed);
        // The keys are tried in this order, so deeplink is preferred over link, and link over url.
        Iterable iterable = (Iterable) P5.l_2.d0(new String[]{"deeplink", "link", "url"});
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
        // Category is 0 when it is absent or not an integer; createTime below follows the same
        // rule with 0L.
        if (categoryField != null && (categoryValue = Ua.t_2.b0(categoryField)) != null) {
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
            // isRead defaults to the string "0", not to an empty string.
            isRead = "0";
        }
        // An empty title in the JSON counts as absent, so str2 is used. For example, title "" with
        // str2 "T" gives "T".
        String title = getStringField(jsonObject, "title");
        if (title == null) {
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
        // messageType stays null when absent, as do herAvatar and the link.
        String messageType = getStringField(jsonObject, "messageType");
        String createTimeField = getStringField(jsonObject, "createTime");
        Long createTimeValue;
        long createTime;
        if (createTimeField != null && (createTimeValue = Ua.t_2.d0(createTimeField)) != null) {
            createTime = createTimeValue;
        } else {
            createTime = 0L;
        }
        String gmtCreate = getStringField(jsonObject, "gmtCreate");
        return new MessageRecord(source, category, messageType, link, action, content, createTime, gmtCreate == null ? "" : gmtCreate, getStringField(jsonObject, "herAvatar"), isRead, noticeId, title, userId, 291616);
    }
}
