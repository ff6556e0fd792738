/*
 * Returns a serializer chosen by an integer selector, and, being a no-argument function, can serve
 * as a lazy initializer. Most selectors give an ArrayListSerializer around an element serializer;
 * others give enum serializers, and several give the same serializer as a neighbour (0 and 1, 6 to
 * 8, 18 and 19, 22 and 23, 25 and 26). The result is typed Any, so each caller casts it to the
 * serializer type it expects.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.net.result

import app.entity.EmmoItemSerializer
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.EnumSerializer
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.createAnnotatedEnumSerializer

// Lazily creates the field serializers of the result models; the selector picks which one.
class SerializerSupplier(val selector: Int) : () -> Any {
    override fun invoke(): Any {
        return when (selector) {
            0 -> ArrayListSerializer(PWPlacedItemSerializer)
            1 -> ArrayListSerializer(PWPlacedItemSerializer)
            2 -> UnlockType.serializer()
            3 -> AccessType.serializer()
            4 -> ArrayListSerializer(PWAreaSerializer)
            5 -> ArrayListSerializer(PWStockItemSerializer)
            6 -> ArrayListSerializer(PWWorldItemSerializer)
            7 -> ArrayListSerializer(PWWorldItemSerializer)
            8 -> ArrayListSerializer(PWWorldItemSerializer)
            9 -> ArrayListSerializer(PalShopItemSerializer)
            10 -> ArrayListSerializer(CategorySerializer)
            11 -> ArrayListSerializer(PWUnlockOptionSerializer)
            12 -> ArrayListSerializer(PalWorldCategorySerializer)
            13 -> ArrayListSerializer(StringSerializer)
            14 -> ArrayListSerializer(RewardItemSerializer)
            15 -> ArrayListSerializer(StickerSerializer)
            // Serializes StickerStoreCategory by the plain constant names.
            16 -> EnumSerializer("emmo.diary.app.entity.net.result.StickerStoreCategory", StickerStoreCategory.values())
            17 -> ArrayListSerializer(StickerStoreItemSerializer)
            18 -> ArrayListSerializer(StickerPackSerializer)
            19 -> ArrayListSerializer(StickerPackSerializer)
            20 -> ArrayListSerializer(StickerItemSerializer)
            21 -> UnlockType.serializer()
            22 -> ArrayListSerializer(TaskItemSerializer)
            23 -> ArrayListSerializer(TaskItemSerializer)
            // Unlike selectors 2 and 21, this gives UnlockType's first and second constants the
            // serial names "gem" and "crystal", with no extra annotations on either.
            24 -> createAnnotatedEnumSerializer(
                "emmo.diary.app.entity.net.result.UnlockType",
                UnlockType.values(),
                arrayOf<String?>("gem", "crystal"),
                arrayOf<Array<Annotation>?>(null, null)
            )
            25 -> ArrayListSerializer(EmmoItemSerializer)
            26 -> ArrayListSerializer(EmmoItemSerializer)
            27 -> ArrayListSerializer(UserItemSerializer)
            // Selector 28 has its own branch; every other value, negatives included, falls to
            // else.
            28 -> lb.F_2.b
            else -> lb.y_2.b
        }
    }
}
