/*
 * Matches a field value by rendering it with toString and requiring the whole string to fit the
 * pattern, since Matcher.matches anchors at both ends; a null value never matches.
 */
package filter;

import java.util.regex.Pattern;

public final class RegexCondition extends Condition {
    public final Pattern pattern;

    public RegexCondition(String visitFieldFunction, boolean invertMatch, Pattern pattern) {
        super(visitFieldFunction, invertMatch);
        this.pattern = pattern;
    }

    @Override
    public final boolean matches(EvalContext context, Object rootMap, Object hm, Object tailHm) {
        Object value = getValue(context, rootMap, tailHm);
        if (value == null) {
            return false;
        }
        String str = value.toString();
        return pattern.matcher(str).matches();
    }
}
