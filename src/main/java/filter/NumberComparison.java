/*
 * Decides whether a field value stands in a numeric relation to an operand, using a mapped
 * operator code. The value comes from the inherited getValue with the tail map, and the operand is
 * evaluated against the root map. Integral values are compared as longs, and BigDecimal values go
 * through compareTo. Other numeric value types, and operands that are not integral, raise
 * UnsupportedOperationException.
 */
package filter;

import numbers.NumberUtil;
import operators.OperatorMapper;

import java.math.BigDecimal;

public final class NumberComparison extends Condition {
    public final Operand operand;
    /**
     * Raw operator code, translated by OperatorMapper.map before each comparison; the mapped codes
     * 0 to 5 select ==, !=, >, >=, <, <=.
     */
    public final int operator;

    public NumberComparison(String visitFieldFunction, boolean invertMatch, Operand operand, int operator) {
        super(visitFieldFunction, invertMatch);
        this.operand = operand;
        this.operator = operator;
    }

    @Override
    public final boolean matches(EvalContext context, Object rootMap, Object hm, Object tailHm) {
        Object value = getValue(context, rootMap, tailHm);
        // An absent or non-numeric value fails to match instead of raising.
        if (value == null || !(value instanceof Number)) {
            return false;
        }
        Object candidate = operand.evaluate(context, rootMap, rootMap);
        // Only boxed integral operands are accepted, so the operand fits a long without loss.
        if (!(candidate instanceof Integer || candidate instanceof Long
                || candidate instanceof Short || candidate instanceof Byte)) {
            throw new UnsupportedOperationException();
        }
        long operandValue = NumberUtil.toLong((Number) candidate);
        if (value instanceof Integer || value instanceof Long
                || value instanceof Short || value instanceof Byte) {
            long longValue = NumberUtil.toLong((Number) value);
            switch (OperatorMapper.map(operator)) {
                case 0:
                    return longValue == operandValue;
                case 1:
                    return longValue != operandValue;
                case 2:
                    return longValue > operandValue;
                case 3:
                    return longValue >= operandValue;
                case 4:
                    return longValue < operandValue;
                case 5:
                    return longValue <= operandValue;
                default:
                    throw new UnsupportedOperationException();
            }
        }
        if (value instanceof BigDecimal) {
            // The operand is compared against the value, so the signs are reversed.
            int result = BigDecimal.valueOf(operandValue).compareTo((BigDecimal) value);
            switch (OperatorMapper.map(operator)) {
                case 0:
                    return result == 0;
                case 1:
                    return result != 0;
                case 2:
                    return result < 0;
                case 3:
                    return result <= 0;
                case 4:
                    return result > 0;
                case 5:
                    return result >= 0;
                default:
                    return false;
            }
        }
        // Float, Double and any other Number type that is neither integral nor BigDecimal end up
        // here.
        throw new UnsupportedOperationException();
    }
}
