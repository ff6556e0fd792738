/*
 * Builds kotlinx serializers on demand as a Function0, choosing one by the integer kind fixed at
 * construction. Kinds 0, 1, 2, 18 and every value no other case matches produce marked enum
 * serializers with fixed serial names; kinds 3 to 17 and 19 to 28 wrap an element serializer in an
 * ArrayListSerializer. Nothing is cached here: each invoke() constructs its serializer again, so a
 * caller that wants one shared instance must hold on to the result.
 */
package app.net.result;

import kotlin.jvm.functions.Function0;
import app.content.EmjWorkSerializer;
import app.content.UserSerializer;
import java.lang.annotation.Annotation;
import kb.F_2;
import kotlinx.serialization.internal.EnumsKt;
import kotlinx.serialization.internal.ArrayListSerializer;

public final class ListSerializerFactory implements Function0 {
    /**
     * Selector read by invoke(); 0 to 28 have named cases, and any other value, negatives
     * included, falls to the PhotoType enum serializer.
     */
    public final int kind;

    public ListSerializerFactory(int kind) {
        this.kind = kind;
    }

    /**
     * The result is typed as Object, so a mismatched kind is not caught here; it just yields a
     * serializer for a different type.
     */
    @Override // F9.Function0
    public final Object invoke() {
        switch (kind) {
            // Serial names pair with EmaChatMode.values() by position, so the two names must keep
            // the constants' order and count; a null annotation row means that entry carries no
            // extra annotations.
            case 0:
                return EnumsKt.createMarkedEnumSerializer("emmo.diary.app.entity.net.result.EMAChatMode", EmaChatMode.values(), new String[]{"realityMode", "sportsDescriptionMode"}, new Annotation[][]{null, null});
            // Same positional rule for EmFriendType: six serial names for six constants, with a
            // six-row annotation array.
            case 1:
                return EnumsKt.createMarkedEnumSerializer("emmo.diary.app.entity.net.result.EMFriendType", EmFriendType.values(), new String[]{"platonicFriend", "gentleCompanion", "rationalListener", "playfulRogue", "mentorFriend", "mirrorFriend"}, new Annotation[][]{null, null, null, null, null, null});
            // WorldAccessPermission constants are written as only_me, friends and public, matched
            // to values() in order.
            case 2:
                return EnumsKt.createMarkedEnumSerializer("emmo.diary.app.entity.net.result.EMVisibility", WorldAccessPermission.values(), new String[]{"only_me", "friends", "public"}, new Annotation[][]{null, null, null});
            case 3:
                EmmoListCompanion emmoListCompanion = EmmoList.Companion;
                // Reads EmmoList.Companion, then returns a new ArrayListSerializer over EmjWorkSerializer on every
                // call.
                return new ArrayListSerializer(EmjWorkSerializer.INSTANCE, 0);
            // Lists of records read through EmmoOrDiaryRecordSerializer.
            case 4:
                EmmoOrDiaryListCompanion emmoOrDiaryListCompanion = EmmoOrDiaryListResult.EmmoOrDiaryList.Companion;
                return new ArrayListSerializer(EmmoOrDiaryRecordSerializer.INSTANCE, 0);
            // Produces the same list shape as case 3, over EmjWorkSerializer.
            case 5:
                return new ArrayListSerializer(EmjWorkSerializer.INSTANCE, 0);
            case 6:
                FlowerColorListResultCompanion flowerColorListResultCompanion = FlowerColorListResult.Companion;
                return new ArrayListSerializer(FlowerColorSerializer.INSTANCE, 0);
            case 7:
                FlowerListResultCompanion flowerListResultCompanion = FlowerListResult.Companion;
                return new ArrayListSerializer(FlowerListItemSerializer.INSTANCE, 0);
            case 8:
                return new ArrayListSerializer(FlowerUnlockOptionSerializer.INSTANCE, 0);
            case 9:
                FlowerShapeListResultCompanion flowerShapeListResultCompanion = FlowerShapeListResult.Companion;
                return new ArrayListSerializer(FlowerShapeSerializer.INSTANCE, 0);
            // Kinds 10 and 11 both give a list over DailyTaskListSerializer.
            case 10:
                FlowerWateringListResultCompanion flowerWateringListResultCompanion = FlowerWateringListResult.Companion;
                return new ArrayListSerializer(DailyTaskListSerializer.INSTANCE, 0);
            case 11:
                FlowerWateringListResultCompanion flowerWateringListResultCompanion2 = FlowerWateringListResult.Companion;
                return new ArrayListSerializer(DailyTaskListSerializer.INSTANCE, 0);
            // UserSerializer lists come from kinds 12, 16, 17 and 22 to 25; each call still
            // returns a separate object.
            case 12:
                return new ArrayListSerializer(UserSerializer.INSTANCE, 0);
            case 13:
                GameWeeklyRankCompanion gameWeeklyRankCompanion = GameWeeklyRank.Companion;
                return new ArrayListSerializer(GameRankRecordSerializer.INSTANCE, 0);
            case 14:
                GemstoneProductListWrapperCompanion gemstoneProductListWrapperCompanion = GemstoneProductListWrapper.Companion;
                return new ArrayListSerializer(GemstoneProductSerializer.INSTANCE, 0);
            case 15:
                GemstoneRecordPageWrapperCompanion gemstoneRecordPageWrapperCompanion = GemstoneRecordPageWrapper.Companion;
                return new ArrayListSerializer(GemstoneRecordSerializer.INSTANCE, 0);
            case 16:
                HomesteadResultCompanion homesteadResultCompanion = HomesteadResult.Companion;
                return new ArrayListSerializer(UserSerializer.INSTANCE, 0);
            case 17:
                InviteUserListWrapperCompanion inviteUserListWrapperCompanion = InviteUserListWrapper.Companion;
                return new ArrayListSerializer(UserSerializer.INSTANCE, 0);
            // MbtiType constants serialize as their four-letter codes; the sixteen names and
            // sixteen null rows must line up with values() position by position.
            case 18:
                return EnumsKt.createMarkedEnumSerializer("emmo.diary.app.entity.net.result.MBTIType", MbtiType.values(), new String[]{"ENFJ", "ENFP", "INFJ", "INFP", "ENTJ", "ENTP", "INTJ", "INTP", "ESTP", "ESFP", "ISTP", "ISFP", "ESTJ", "ESFJ", "ISTJ", "ISFJ"}, new Annotation[][]{null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null});
            case 19:
                MemberProductListWrapperCompanion memberProductListWrapperCompanion = MemberProductListWrapper.Companion;
                return new ArrayListSerializer(MemberProductSerializer.INSTANCE, 0);
            case 20:
                MessageCountResultCompanion messageCountResultCompanion = MessageCountResult.Companion;
                return new ArrayListSerializer(F_2.a, 0);
            case 21:
                MyStickerGroupsWrapperCompanion myStickerGroupsWrapperCompanion = MyStickerGroupsWrapper.Companion;
                return new ArrayListSerializer(StickerStoreGroupSerializer.INSTANCE, 0);
            case 22:
                return new ArrayListSerializer(UserSerializer.INSTANCE, 0);
            case 23:
                return new ArrayListSerializer(UserSerializer.INSTANCE, 0);
            case 24:
                return new ArrayListSerializer(UserSerializer.INSTANCE, 0);
            case 25:
                return new ArrayListSerializer(UserSerializer.INSTANCE, 0);
            case 26:
                NoticeListCompanion noticeListCompanion = NoticeList.Companion;
                return new ArrayListSerializer(RecordSerializer.instance, 0);
            case 27:
                NoticeSettingGroupResultCompanion noticeSettingGroupResultCompanion = NoticeSettingGroupResult.Companion;
                return new ArrayListSerializer(NoticeSettingGroupSerializer.INSTANCE, 0);
            case 28:
                OwnedWorldListCompanion ownedWorldListCompanion = OwnedWorldList.Companion;
                return new ArrayListSerializer(OwnedWorldSerializer.INSTANCE, 0);
            // Catches kind 29 and any other unmatched value, so an out-of-range kind returns the
            // PhotoType enum serializer, named normal, text and url, instead of failing.
            default:
                return EnumsKt.createMarkedEnumSerializer("emmo.diary.app.entity.net.result.PWActionType", PhotoType.values(), new String[]{"normal", "text", "url"}, new Annotation[][]{null, null, null});
        }
    }
}
