package app.net.result;

import F9.Function0;
import app.content.EmjWorkSerializer;
import app.content.UserSerializer;
import java.lang.annotation.Annotation;
import kb.F_2;
import kb.V_2;
import kb.c_2;

/**
 * One class serves many serializer builders. The kind value picks the branch and stays fixed for
 * the instance's whole life.
 */
public final class ListSerializerFactory implements Function0 {
    public final int kind;

    public ListSerializerFactory(int kind) {
        this.kind = kind;
    }

    @Override // F9.Function0
    public final Object invoke() {
        // Any kind not listed here, including negative values and values above 28, falls through
        // to the PWActionType branch.
        switch (kind) {
            case 0:
                // The serial name string differs from the Java enum name, so renaming EmaChatMode
                // leaves this string unchanged.
                return V_2.d("emmo.diary.app.entity.net.result.EMAChatMode", EmaChatMode.values(), new String[]{"realityMode", "sportsDescriptionMode"}, new Annotation[][]{null, null});
            case 1:
                // There are six names and six null annotation entries, and the two arrays stay the
                // same length.
                return V_2.d("emmo.diary.app.entity.net.result.EMFriendType", EmFriendType.values(), new String[]{"platonicFriend", "gentleCompanion", "rationalListener", "playfulRogue", "mentorFriend", "mirrorFriend"}, new Annotation[][]{null, null, null, null, null, null});
            case 2:
                // The serial name says EMVisibility while the Java type is WorldAccessPermission.
                return V_2.d("emmo.diary.app.entity.net.result.EMVisibility", WorldAccessPermission.values(), new String[]{"only_me", "friends", "public"}, new Annotation[][]{null, null, null});
            case 3:
                EmmoListCompanion emmoListCompanion = EmmoList.Companion;
                // Reads EmmoList.Companion, then returns a new c_2 over EmjWorkSerializer on every
                // call.
                return new c_2(EmjWorkSerializer.INSTANCE, 0);
            case 4:
                EmmoOrDiaryListCompanion emmoOrDiaryListCompanion = EmmoOrDiaryListResult.EmmoOrDiaryList.Companion;
                return new c_2(EmmoOrDiaryRecordSerializer.INSTANCE, 0);
            case 5:
                // Gives the same result as kind 3, without touching a companion.
                return new c_2(EmjWorkSerializer.INSTANCE, 0);
            case 6:
                FlowerColorListResultCompanion flowerColorListResultCompanion = FlowerColorListResult.Companion;
                return new c_2(FlowerColorSerializer.INSTANCE, 0);
            case 7:
                FlowerListResultCompanion flowerListResultCompanion = FlowerListResult.Companion;
                return new c_2(FlowerListItemSerializer.INSTANCE, 0);
            case 8:
                return new c_2(FlowerUnlockOptionSerializer.INSTANCE, 0);
            case 9:
                FlowerShapeListResultCompanion flowerShapeListResultCompanion = FlowerShapeListResult.Companion;
                return new c_2(FlowerShapeSerializer.INSTANCE, 0);
            case 10:
                FlowerWateringListResultCompanion flowerWateringListResultCompanion = FlowerWateringListResult.Companion;
                return new c_2(DailyTaskListSerializer.INSTANCE, 0);
            case 11:
                FlowerWateringListResultCompanion flowerWateringListResultCompanion2 = FlowerWateringListResult.Companion;
                // Identical to kind 10.
                return new c_2(DailyTaskListSerializer.INSTANCE, 0);
            case 12:
                return new c_2(UserSerializer.INSTANCE, 0);
            case 13:
                GameWeeklyRankCompanion gameWeeklyRankCompanion = GameWeeklyRank.Companion;
                return new c_2(GameRankRecordSerializer.INSTANCE, 0);
            case 14:
                GemstoneProductListWrapperCompanion gemstoneProductListWrapperCompanion = GemstoneProductListWrapper.Companion;
                return new c_2(GemstoneProductSerializer.INSTANCE, 0);
            case 15:
                GemstoneRecordPageWrapperCompanion gemstoneRecordPageWrapperCompanion = GemstoneRecordPageWrapper.Companion;
                return new c_2(GemstoneRecordSerializer.INSTANCE, 0);
            case 16:
                HomesteadResultCompanion homesteadResultCompanion = HomesteadResult.Companion;
                return new c_2(UserSerializer.INSTANCE, 0);
            case 17:
                InviteUserListWrapperCompanion inviteUserListWrapperCompanion = InviteUserListWrapper.Companion;
                return new c_2(UserSerializer.INSTANCE, 0);
            case 18:
                // Sixteen names and sixteen null annotation entries, matching in length.
                return V_2.d("emmo.diary.app.entity.net.result.MBTIType", MbtiType.values(), new String[]{"ENFJ", "ENFP", "INFJ", "INFP", "ENTJ", "ENTP", "INTJ", "INTP", "ESTP", "ESFP", "ISTP", "ISFP", "ESTJ", "ESFJ", "ISTJ", "ISFJ"}, new Annotation[][]{null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null});
            case 19:
                MemberProductListWrapperCompanion memberProductListWrapperCompanion = MemberProductListWrapper.Companion;
                return new c_2(MemberProductSerializer.INSTANCE, 0);
            case 20:
                MessageCountResultCompanion messageCountResultCompanion = MessageCountResult.Companion;
                return new c_2(F_2.a, 0);
            case 21:
                MyStickerGroupsWrapperCompanion myStickerGroupsWrapperCompanion = MyStickerGroupsWrapper.Companion;
                return new c_2(StickerStoreGroupSerializer.INSTANCE, 0);
            case 22:
                // Kinds 12 and 22 through 25 all return the same UserSerializer-based value.
                return new c_2(UserSerializer.INSTANCE, 0);
            case 23:
                return new c_2(UserSerializer.INSTANCE, 0);
            case 24:
                return new c_2(UserSerializer.INSTANCE, 0);
            case 25:
                return new c_2(UserSerializer.INSTANCE, 0);
            case 26:
                NoticeListCompanion noticeListCompanion = NoticeList.Companion;
                // Uses RecordSerializer's lowercase instance field, unlike the INSTANCE fields
                // used elsewhere.
                return new c_2(RecordSerializer.instance, 0);
            case 27:
                NoticeSettingGroupResultCompanion noticeSettingGroupResultCompanion = NoticeSettingGroupResult.Companion;
                return new c_2(NoticeSettingGroupSerializer.INSTANCE, 0);
            case 28:
                OwnedWorldListCompanion ownedWorldListCompanion = OwnedWorldList.Companion;
                return new c_2(OwnedWorldSerializer.INSTANCE, 0);
            default:
                // The serial name is PWActionType but the Java type is PhotoType. There are three
                // names and three annotation entries.
                return V_2.d("emmo.diary.app.entity.net.result.PWActionType", PhotoType.values(), new String[]{"normal", "text", "url"}, new Annotation[][]{null, null, null});
        }
    }
}
