package emmo.diary.app.network

import app.content.BaseEntity
import app.content.GetUserResult
import app.content.User
import app.diary.media.Session
import app.net.params.ActivityParams
import app.net.params.AddDirectCommentParams
import app.net.params.AddReplyCommentParams
import app.net.params.AddWorldCommentParams
import app.net.params.AddWorldParams
import app.net.params.AuthLoginParams
import app.net.params.BaseParams
import app.net.params.BuyStickerGroupParams
import app.net.params.ChatReportParams
import app.net.params.CommentLikeOrCancelParams
import app.net.params.DecoratePalParams
import app.net.params.DecorateWorldParams
import app.net.params.DiaryAddDirectCommentParams
import app.net.params.DiaryAddReplyCommentParams
import app.net.params.DiaryCommentLikeOrCancelParams
import app.net.params.DiaryCommentListParams
import app.net.params.DiaryDetailParams
import app.net.params.DiaryFeedParams
import app.net.params.DiaryLikeOrCancelParams
import app.net.params.DiaryRemoveCommentParams
import app.net.params.EditAvatarParams
import app.net.params.EditBackgroundParams
import app.net.params.EditMottoParams
import app.net.params.EditNickNameParams
import app.net.params.EditUserWorldParams
import app.net.params.EmailBindParams
import app.net.params.EmailLoginParams
import app.net.params.EmjCommentParams
import app.net.params.EmjReportParams
import app.net.params.EmmoFriendListParams
import app.net.params.EmmoListParams
import app.net.params.EmmoParams
import app.net.params.FillInviteCodeParams
import app.net.params.FlowerAddParams
import app.net.params.FlowerDetailParams
import app.net.params.FlowerEditParams
import app.net.params.FlowerShapeListParams
import app.net.params.FlowerWateringListParams
import app.net.params.FlowerWateringParams
import app.net.params.GetItemContentParams
import app.net.params.GetRaffleParams
import app.net.params.GetUserParams
import app.net.params.GooglePaymentVerifyParams
import app.net.params.HerUserIdParams
import app.net.params.HomesteadParams
import app.net.params.IgnoreFriendParams
import app.net.params.ListEmmoByUserIdParams
import app.net.params.ListEmmoRankParams
import app.net.params.ListLikeEmmoByUserIdParams
import app.net.params.LogoutParams
import app.net.params.MessageActionParams
import app.net.params.MessageCountParams
import app.net.params.MessageListParams
import app.net.params.MessageReadAllParams
import app.net.params.NoticeSettingGroupUpdateParams
import app.net.params.PageParams
import app.net.params.PalEmailDetailParams
import app.net.params.PalEmailListParams
import app.net.params.PhoneBindParams
import app.net.params.PhoneLoginParams
import app.net.params.PromotionSubmitParams
import app.net.params.PullDiaryParams
import app.net.params.PushPalCommentDiaryParams
import app.net.params.PushRegistrationParams
import app.net.params.RedeemCodeParams
import app.net.params.RemoveCommentParams
import app.net.params.SaveItemContentParams
import app.net.params.SearchEmmoParams
import app.net.params.SearchUserParams
import app.net.params.SellCosmeticParams
import app.net.params.SendEmailParams
import app.net.params.SendPhoneParams
import app.net.params.SetPalConfigParams
import app.net.params.ShareEmmoParams
import app.net.params.StickerGroupIdParams
import app.net.params.StickerStoreListParams
import app.net.params.SyncDiaryParams
import app.net.params.TaskCodeParams
import app.net.params.TippingDiaryListParams
import app.net.params.TippingDiaryParams
import app.net.params.TippingEmmoParams
import app.net.params.TippingListParams
import app.net.params.TippingUserParams
import app.net.params.TopUserWorksParams
import app.net.params.UserBlockParams
import app.net.params.UserLinkParams
import app.net.params.UserMbtiParams
import app.net.params.UserWorldItemsParams
import app.net.params.UserWorldParams
import app.net.params.WorldCommentListParams
import app.net.params.WorldItemBuyParams
import app.net.params.WorldItemListParams
import app.net.result.ActivityBannerModel
import app.net.result.BlockListResult
import app.net.result.BucketConfigResult
import app.net.result.CloudCapacity
import app.net.result.DailyTaskModelWrapper
import app.net.result.DailyTaskState
import app.net.result.DiaryDetailResult
import app.net.result.DiaryPullResult
import app.net.result.DiaryRecommendResult
import app.net.result.DiarySyncUploadResult
import app.net.result.EMPal
import app.net.result.EmjCommentResult
import app.net.result.EmjDetailResult
import app.net.result.EmmoListResult
import app.net.result.EmmoOrDiaryListResult
import app.net.result.EmmoRankListResult
import app.net.result.EmptyResult
import app.net.result.FirstRechargeRewardStatus
import app.net.result.FlowerAddResult
import app.net.result.FlowerColorListResult
import app.net.result.FlowerDetailResult
import app.net.result.FlowerListResult
import app.net.result.FlowerShapeListResult
import app.net.result.FlowerWateringListResult
import app.net.result.FriendListResult
import app.net.result.GemstoneProductListWrapper
import app.net.result.GemstoneRecordListWrapper
import app.net.result.HomesteadResult
import app.net.result.InviteUserListWrapper
import app.net.result.MemberProductListWrapper
import app.net.result.MessageCountResult
import app.net.result.MyStickerGroupsWrapper
import app.net.result.NewUserListResult
import app.net.result.NoticeListResult
import app.net.result.NoticeSettingGroupResult
import app.net.result.OwnedWorld
import app.net.result.OwnedWorldList
import app.net.result.PalCosmetic
import app.net.result.PalCosmeticGroupListWrapper
import app.net.result.PalCosmeticListWrapper
import app.net.result.PalEmailDetailResponse
import app.net.result.PalEmailListResponse
import app.net.result.PalListWrapper
import app.net.result.PalWorldItemListWrapper
import app.net.result.PlaceItemContent
import app.net.result.PromotionHistoryResult
import app.net.result.PWPlacedItemListWrapper
import app.net.result.PWTimeWrapper
import app.net.result.PWWorld
import app.net.result.ReportTypeResult
import app.net.result.SentenceResult
import app.net.result.StickerStoreItemsWrapper
import app.net.result.StickerStorePageWrapper
import app.net.result.TippingListResult
import app.net.result.UserSimilarResult
import app.net.result.Wallet
import app.net.result.WorldTemplateList
import cc.a_2
import cc.i_2
import cc.o_2
import cc.x_2
import lb.JsonValue

interface EmmoDiaryApi {

    @o_2("emmoDiary/user/authLogin")
    suspend fun authLogin(@a_2 params: AuthLoginParams): BaseEntity<User>

    @o_2("emmoDiary/user/getUser")
    suspend fun getUser(@a_2 params: GetUserParams): BaseEntity<GetUserResult>

    /**
     * Same path as the one-argument getUser. The extra Session is the only difference, so the two
     * must keep the same path.
     */
    @o_2("emmoDiary/user/getUser")
    suspend fun getUser(@a_2 params: GetUserParams,
                        @x_2 userSession: Session): BaseEntity<GetUserResult>

    /**
     * Phone and email login share this path and differ only in the params class. Change both
     * together.
     */
    @o_2("emmoDiary/user/login")
    suspend fun loginByPhone(@a_2 params: PhoneLoginParams): BaseEntity<User>

    @o_2("emmoDiary/user/login")
    suspend fun loginByEmail(@a_2 params: EmailLoginParams): BaseEntity<User>

    @o_2("emmoDiary/user/logout")
    suspend fun logout(@a_2 params: LogoutParams): BaseEntity<EmptyResult>

    @o_2("emmoDiary/user/cancelUser")
    suspend fun deleteUserInfo(@a_2 params: BaseParams): BaseEntity<EmptyResult>

    /**
     * Unlike the editUser methods, this returns a User rather than EmptyResult.
     */
    @o_2("emmoDiary/user/rebindPhone")
    suspend fun rebindPhone(@a_2 params: PhoneBindParams): BaseEntity<User>

    /**
     * The bindPush=1 query is part of the fixed path string, so every call through this method
     * sends it. No other editUser method here carries it, and this is the only one of them that
     * takes a Session.
     */
    @o_2("emmoDiary/user/editUser?bindPush=1")
    suspend fun modifyPushSwitch(@a_2 params: PushRegistrationParams,
                                 @x_2 session: Session): BaseEntity<EmptyResult>

    /**
     * The five methods from here down all post to editUser, each with its own params class. They
     * return EmptyResult, so a caller holding a User must update it locally or fetch it again
     * through getUser.
     */
    @o_2("emmoDiary/user/editUser")
    suspend fun modifyMbtiInfo(@a_2 params: UserMbtiParams): BaseEntity<EmptyResult>

    @o_2("emmoDiary/user/editUser")
    suspend fun modifyNicknameInfo(@a_2 params: EditNickNameParams): BaseEntity<EmptyResult>

    @o_2("emmoDiary/user/editUser")
    suspend fun modifyAvatarInfo(@a_2 params: EditAvatarParams): BaseEntity<EmptyResult>

    @o_2("emmoDiary/user/editUser")
    suspend fun modifyBackgroundInfo(@a_2 params: EditBackgroundParams): BaseEntity<EmptyResult>

    @o_2("emmoDiary/user/editUser")
    suspend fun modifyMottoInfo(@a_2 params: EditMottoParams): BaseEntity<EmptyResult>

    @o_2("emmoDiary/user/fillInviteCode")
    suspend fun fillInviteCode(@a_2 params: FillInviteCodeParams): BaseEntity<EmptyResult>

    @o_2("emmoDiary/user/tippingUser")
    suspend fun tipUser(@a_2 params: TippingUserParams): BaseEntity<EmptyResult>

    @o_2("emmoDiary/user/addUserLink")
    suspend fun addUserLink(@a_2 params: UserLinkParams): BaseEntity<EmptyResult>

    /**
     * Takes the same UserLinkParams as addUserLink.
     */
    @o_2("emmoDiary/user/removeUserLink")
    suspend fun removeUserLink(@a_2 params: UserLinkParams): BaseEntity<EmptyResult>

    /**
     * Shares PageParams and NewUserListResult with listFansList.
     */
    @o_2("emmoDiary/user/listUserLinkByPage")
    suspend fun listUserLink(@a_2 params: PageParams): BaseEntity<NewUserListResult>

    /**
     * Like rebindPhone, this returns a User instead of EmptyResult.
     */
    @o_2("emmoDiary/user/rebindEmail")
    suspend fun rebindEmail(@a_2 params: EmailBindParams): BaseEntity<User>

    @o_2("emmoDiary/tSentence/get")
    suspend fun listSentence(@a_2 params: BaseParams): BaseEntity<SentenceResult>

    @o_2("emmoDiary/tWorldItem/getUserWorldInfo")
    suspend fun getWorldInfo(@a_2 params: UserWorldParams): BaseEntity<PWWorld>

    /**
     * Saving and reading placed item content both return PlaceItemContent.
     */
    @o_2("emmoDiary/tWorldItem/saveContent")
    suspend fun savePlaceItemContent(@a_2 params: SaveItemContentParams): BaseEntity<PlaceItemContent>

    @o_2("emmoDiary/tWorldItem/getItemContent")
    suspend fun getPlacedItemContent(@a_2 params: GetItemContentParams): BaseEntity<PlaceItemContent>

    /**
     * Shares PWTimeWrapper with decorateWorld.
     */
    @o_2("emmoDiary/tWorldItem/getLastTime")
    suspend fun getWorldLastTime(@a_2 params: UserWorldParams): BaseEntity<PWTimeWrapper>

    @o_2("emmoDiary/tWorldItem/userTiemList")
    suspend fun listPlacedItem(
            @a_2 params: UserWorldItemsParams): BaseEntity<PWPlacedItemListWrapper>

    /**
     * decorateWorld returns the same PWTimeWrapper type as getWorldLastTime.
     */
    @o_2("emmoDiary/tWorldItem/decorateWorld")
    suspend fun decorateWorld(@a_2 params: DecorateWorldParams): BaseEntity<PWTimeWrapper>

    @o_2("emmoDiary/tUserWorld/listWorlds")
    suspend fun listWorld(@a_2 params: BaseParams): BaseEntity<WorldTemplateList>

    @o_2("emmoDiary/tUserWorld/listOwnedWorlds")
    suspend fun listUserWorld(@a_2 params: BaseParams): BaseEntity<OwnedWorldList>

    @o_2("emmoDiary/tUserWorld/addWorld")
    suspend fun addUserWorld(@a_2 params: AddWorldParams): BaseEntity<OwnedWorld>

    /**
     * Buying returns the placed item list wrapper, the same type listPlacedItem returns.
     */
    @o_2("emmoDiary/tWorldItem/buy")
    suspend fun buyPlacedItem(@a_2 params: WorldItemBuyParams): BaseEntity<PWPlacedItemListWrapper>

    /**
     * Same path and result as the one-argument buyPlacedItem. Only the extra Session differs.
     */
    @o_2("emmoDiary/tWorldItem/buy")
    suspend fun buyPlacedItem(@a_2 params: WorldItemBuyParams,
                              @x_2 userSession: Session): BaseEntity<PWPlacedItemListWrapper>

    /**
     * World comments come back as EmjCommentResult, the same type the diary and emmo comment lists
     * use.
     */
    @o_2("emmoDiary/tWorldItem/listWorldComment")
    suspend fun getWorldMessage(@a_2 params: WorldCommentListParams): BaseEntity<EmjCommentResult>

    @o_2("emmoDiary/tWorldItem/addWorldComment")
    suspend fun addWorldMessage(@a_2 params: AddWorldCommentParams): BaseEntity<EmptyResult>

    /**
     * World comments are removed with the same RemoveCommentParams as removeCommentReviewV1.
     */
    @o_2("emmoDiary/tWorldItem/removeWorldComment")
    suspend fun deleteWorldComment(@a_2 params: RemoveCommentParams): BaseEntity<EmptyResult>

    /**
     * The visitor list comes back as PalListWrapper, keyed by HerUserIdParams, the same params
     * class as one getPalInfo overload.
     */
    @o_2("emmoDiary/tWorldItem/getVisitorList")
    suspend fun getWorldVisitorsRank(@a_2 params: HerUserIdParams): BaseEntity<PalListWrapper>

    @o_2("emmoDiary/tWorldItem/editUserWorld")
    suspend fun editUserWorldInfo(@a_2 params: EditUserWorldParams): BaseEntity<EmptyResult>

    @o_2("emmoDiary/tWorldItem/getWorldItemList")
    suspend fun getWorldItemList(@a_2 params: WorldItemListParams): BaseEntity<PalWorldItemListWrapper>

    @o_2("emmoDiary/tWorldItem/homesteadPages")
    suspend fun listHomestead(@a_2 params: HomesteadParams): BaseEntity<HomesteadResult>

    @o_2("emmoDiary/notice/setting/group/list")
    suspend fun listNoticePushType(@a_2 params: BaseParams): BaseEntity<NoticeSettingGroupResult>

    /**
     * The update returns the full NoticeSettingGroupResult, the same type the list call returns.
     */
    @o_2("emmoDiary/notice/setting/group/update")
    suspend fun setNoticePushTypeStatus(
            @a_2 params: NoticeSettingGroupUpdateParams): BaseEntity<NoticeSettingGroupResult>

    /**
     * Every notice-message method from here to the count call takes a Session, and none has an
     * overload without one.
     */
    @o_2("emmoDiary/notice/messages/list")
    suspend fun listNoticeMessage(@a_2 params: MessageListParams,
                                  @x_2 userSession: Session): BaseEntity<NoticeListResult>

    @o_2("emmoDiary/notice/messages/read")
    suspend fun setNoticeRead(@a_2 params: MessageActionParams,
                              @x_2 userSession: Session): BaseEntity<EmptyResult>

    @o_2("emmoDiary/notice/messages/delete")
    suspend fun deleteNoticeMessage(@a_2 params: MessageActionParams,
                                    @x_2 userSession: Session): BaseEntity<EmptyResult>

    @o_2("emmoDiary/notice/messages/readAll")
    suspend fun setNoticeMessageReadAll(@a_2 params: MessageReadAllParams,
                                        @x_2 userSession: Session): BaseEntity<EmptyResult>

    @o_2("emmoDiary/notice/messages/count")
    suspend fun getNoticeMessageCountList(@a_2 params: MessageCountParams,
                                          @x_2 userSession: Session): BaseEntity<MessageCountResult>

    /**
     * Same params and result types as listUserLink.
     */
    @o_2("emmoDiary/user/listFansByPage")
    suspend fun listFansList(@a_2 params: PageParams): BaseEntity<NewUserListResult>

    /**
     * This and getDiaryStickerList take the same params and return the same page type. Only the
     * path differs.
     */
    @o_2("emmoDiary/stickers/moodStickersList")
    suspend fun getStickerStoreList(
            @a_2 params: StickerStoreListParams): BaseEntity<StickerStorePageWrapper>

    @o_2("emmoDiary/stickers/diaryStickersList")
    suspend fun getDiaryStickerList(
            @a_2 params: StickerStoreListParams): BaseEntity<StickerStorePageWrapper>

    @o_2("emmoDiary/stickers/myGroupList")
    suspend fun getMyStickerGroupList(@a_2 params: BaseParams): BaseEntity<MyStickerGroupsWrapper>

    @o_2("emmoDiary/stickers/listByGroupId")
    suspend fun getStickerListByGroupId(
            @a_2 params: StickerGroupIdParams): BaseEntity<StickerStoreItemsWrapper>

    @o_2("emmoDiary/stickers/buyGroup")
    suspend fun buyStickerGroup(@a_2 params: BuyStickerGroupParams): BaseEntity<EmptyResult>

    @o_2("emmoDiary/tTask/taskStatus")
    suspend fun getDailyTaskStatus(@a_2 params: BaseParams): BaseEntity<DailyTaskState>

    @o_2("emmoDiary/tTask/claim")
    suspend fun claimTaskRewards(@a_2 params: TaskCodeParams): BaseEntity<EmptyResult>

    @o_2("emmoDiary/tTask/complete")
    suspend fun completeDailyTask(@a_2 params: TaskCodeParams): BaseEntity<EmptyResult>

    /**
     * Shares its result type with listAttendance below.
     */
    @o_2("emmoDiary/tTask/dailyTaskList")
    suspend fun listDailyTaskList(@a_2 params: BaseParams): BaseEntity<DailyTaskModelWrapper>

    /**
     * Attendance uses the same DailyTaskModelWrapper as the daily task list.
     */
    @o_2("emmoDiary/tTask/attendanceList")
    suspend fun listAttendance(@a_2 params: BaseParams): BaseEntity<DailyTaskModelWrapper>

    @o_2("emmoDiary/tTask/firstRechargeRewardStatus")
    suspend fun getFirstRechargeRewardStatus(@a_2 params: BaseParams): BaseEntity<FirstRechargeRewardStatus>

    /**
     * Exchange and pay records share PageParams and GemstoneRecordListWrapper. Only the path tells
     * them apart.
     */
    @o_2("emmoDiary/tProducts/getCrystalConsHistory")
    suspend fun listGemstoneExchangeRecord(@a_2 params: PageParams): BaseEntity<GemstoneRecordListWrapper>

    @o_2("emmoDiary/tProducts/getGemConsHistory")
    suspend fun listGemstonePayRecord(@a_2 params: PageParams): BaseEntity<GemstoneRecordListWrapper>

    @o_2("emmoDiary/tProducts/getGemProducts")
    suspend fun listGemstoneProduct(@a_2 params: BaseParams): BaseEntity<GemstoneProductListWrapper>

    @o_2("emmoDiary/tProducts/getMemberProducts")
    suspend fun listMemberProduct(@a_2 params: BaseParams): BaseEntity<MemberProductListWrapper>

    @o_2("emmoDiary/wallet/getWallet")
    suspend fun getWalletInfo(@a_2 params: BaseParams): BaseEntity<Wallet>

    /**
     * Same path as the one-argument getWalletInfo, plus a Session.
     */
    @o_2("emmoDiary/wallet/getWallet")
    suspend fun getWalletInfo(@a_2 params: BaseParams,
                              @x_2 userSession: Session): BaseEntity<Wallet>

    @o_2("emmoDiary/diary/likeOrCancel")
    suspend fun likeAndCancelLike(@a_2 params: DiaryLikeOrCancelParams): BaseEntity<EmptyResult>

    @o_2("emmoDiary/diary/likeOrCancelComment")
    suspend fun likeAndCancelLikeComment(
            @a_2 params: DiaryCommentLikeOrCancelParams): BaseEntity<EmptyResult>

    /**
     * This and the next method share diary/addComment and differ only in the params class.
     * Overloads are picked at compile time from the argument's declared type.
     */
    @o_2("emmoDiary/diary/addComment")
    suspend fun addFirstCommentReviewV1(
            @a_2 params: DiaryAddDirectCommentParams): BaseEntity<EmptyResult>

    @o_2("emmoDiary/diary/addComment")
    suspend fun addSecondCommentReviewV1(
            @a_2 params: DiaryAddReplyCommentParams): BaseEntity<EmptyResult>

    @o_2("emmoDiary/diary/removeComment")
    suspend fun removeDiaryReplyComment(
            @a_2 params: DiaryRemoveCommentParams): BaseEntity<EmptyResult>

    /**
     * Returns the same EmjCommentResult as the world and emmo comment lists.
     */
    @o_2("emmoDiary/diary/listCommentByDiaryId")
    suspend fun listCommentReviewV1(
            @a_2 params: DiaryCommentListParams): BaseEntity<EmjCommentResult>

    @o_2("emmoDiary/diary/detail")
    suspend fun getDiaryDetail(@a_2 params: DiaryDetailParams): BaseEntity<DiaryDetailResult>

    @o_2("emmoDiary/diary/tipping")
    suspend fun tipDiary(@a_2 params: TippingDiaryParams): BaseEntity<EmptyResult>

    /**
     * Uses the same TippingListResult as the emmo tipping list.
     */
    @o_2("emmoDiary/diary/tippingList")
    suspend fun listDiaryTipping(@a_2 params: TippingDiaryListParams): BaseEntity<TippingListResult>

    /**
     * The token is passed as its own argument under the name "token", separate from the
     * DiaryFeedParams. No other method in this interface takes a value that way, so callers must
     * supply it on each call.
     */
    @o_2("emmoDiary/diary/recommendList")
    suspend fun listDiaryRecommend(
            @a_2 params: DiaryFeedParams,
            @i_2("token") token: String): BaseEntity<DiaryRecommendResult>

    @o_2("emmoDiary/diary/attachmentCapacity")
    suspend fun getDiaryCapacity(@a_2 params: BaseParams): BaseEntity<CloudCapacity>

    @o_2("emmoDiary/flower/add")
    suspend fun addFlower(@a_2 params: FlowerAddParams): BaseEntity<FlowerAddResult>

    @o_2("emmoDiary/flower/edit")
    suspend fun editFlower(@a_2 params: FlowerEditParams): BaseEntity<EmptyResult>

    /**
     * The only method here with no arguments at all, so nothing beyond the path is passed.
     */
    @o_2("emmoDiary/flower/list")
    suspend fun listFlower(): BaseEntity<FlowerListResult>

    @o_2("emmoDiary/flower/shapeList")
    suspend fun listFlowerShape(@a_2 params: FlowerShapeListParams): BaseEntity<FlowerShapeListResult>

    @o_2("emmoDiary/flower/detail")
    suspend fun getFlowerDetail(@a_2 params: FlowerDetailParams): BaseEntity<FlowerDetailResult>

    @o_2("emmoDiary/flower/wateringList")
    suspend fun listFlowerWateringRecord(
            @a_2 params: FlowerWateringListParams): BaseEntity<FlowerWateringListResult>

    @o_2("emmoDiary/flower/watering")
    suspend fun waterFlower(@a_2 params: FlowerWateringParams): BaseEntity<EmptyResult>

    @o_2("emmoDiary/verification/sendEmail")
    suspend fun getEmailCode(@a_2 params: SendEmailParams): BaseEntity<EmptyResult>

    @o_2("emmoDiary/verification/sendPhone")
    suspend fun getPhoneCode(@a_2 params: SendPhoneParams): BaseEntity<EmptyResult>

    /**
     * Blocking and unblocking take the same UserBlockParams on different paths.
     */
    @o_2("emmoDiary/user/block")
    suspend fun addBlockList(@a_2 params: UserBlockParams): BaseEntity<EmptyResult>

    @o_2("emmoDiary/user/rmBlock")
    suspend fun deleteBlockList(@a_2 params: UserBlockParams): BaseEntity<EmptyResult>

    @o_2("emmoDiary/user/blockList")
    suspend fun getBlockList(@a_2 params: BaseParams): BaseEntity<BlockListResult>

    /**
     * This, getEmmoConfig and listEmjReportType read paths under emmoDiary/dict/type/ that differ
     * only in the final segment. Each maps to its own result class.
     */
    @o_2("emmoDiary/dict/type/emmo_flower_color")
    suspend fun listFlowerColor(@a_2 params: BaseParams): BaseEntity<FlowerColorListResult>

    /**
     * This and addCommentReviewV2 share comment/addComment, split by AddDirectCommentParams versus
     * AddReplyCommentParams. They are not the same path as the diary comment pair above.
     */
    @o_2("emmoDiary/comment/addComment")
    suspend fun addCommentReviewV1(@a_2 params: AddDirectCommentParams): BaseEntity<EmptyResult>

    /**
     * Shares EmjCommentResult with the world and diary comment lists.
     */
    @o_2("emmoDiary/comment/listCommentByEmmoIdForPage")
    suspend fun listCommentByEmmoIdForPage(@a_2 params: EmjCommentParams): BaseEntity<EmjCommentResult>

    /**
     * Uses the same RemoveCommentParams as deleteWorldComment, on a different path.
     */
    @o_2("emmoDiary/comment/removeComment")
    suspend fun removeCommentReviewV1(@a_2 params: RemoveCommentParams): BaseEntity<EmptyResult>

    @o_2("emmoDiary/comment/addComment")
    suspend fun addCommentReviewV2(@a_2 params: AddReplyCommentParams): BaseEntity<EmptyResult>

    @o_2("emmoDiary/comment/likeOrCancel")
    suspend fun likeOrCancelComment(@a_2 params: CommentLikeOrCancelParams): BaseEntity<EmptyResult>

    @o_2("emmoDiary/emmo/listEmmo")
    suspend fun listEmmo(@a_2 params: EmmoListParams): BaseEntity<EmmoListResult>

    @o_2("emmoDiary/emmo/likeEmmo")
    suspend fun likeEmmo(@a_2 params: EmmoParams): BaseEntity<EmptyResult>

    /**
     * Shares TippingListResult with listDiaryTipping.
     */
    @o_2("emmoDiary/emmo/tippingList")
    suspend fun listEmmoTipping(@a_2 params: TippingListParams): BaseEntity<TippingListResult>

    @o_2("emmoDiary/emmo/tipping")
    suspend fun tipEmmo(@a_2 params: TippingEmmoParams): BaseEntity<EmptyResult>

    /**
     * This and listFriendLikeEmmo share one path. Only the params class (EmmoListParams versus
     * ListLikeEmmoByUserIdParams) separates them.
     */
    @o_2("emmoDiary/emmo/listLikeEmmoWithDiary")
    suspend fun listUserLikeEmmo(@a_2 params: EmmoListParams): BaseEntity<EmmoOrDiaryListResult>

    @o_2("emmoDiary/emmo/listLikeEmmoWithDiary")
    suspend fun listFriendLikeEmmo(
            @a_2 params: ListLikeEmmoByUserIdParams): BaseEntity<EmmoOrDiaryListResult>

    /**
     * Returns EmmoOrDiaryListResult, like the liked and linked lists.
     */
    @o_2("emmoDiary/emmo/listEmmoByUserId")
    suspend fun listWorksEmmo(
            @a_2 params: ListEmmoByUserIdParams): BaseEntity<EmmoOrDiaryListResult>

    @o_2("emmoDiary/emmo/listLinkEmmoWithDiary")
    suspend fun listLinkEmmo(@a_2 params: EmmoFriendListParams): BaseEntity<EmmoOrDiaryListResult>

    /**
     * likeEmmo, removeEmmoLike, downEmmo, getEmmoDetail and cancelShare all take EmmoParams.
     */
    @o_2("emmoDiary/emmo/removeLike")
    suspend fun removeEmmoLike(@a_2 params: EmmoParams): BaseEntity<EmptyResult>

    @o_2("emmoDiary/emmo/downEmmo")
    suspend fun downEmmo(@a_2 params: EmmoParams): BaseEntity<EmptyResult>

    @o_2("emmoDiary/emmo/getEmmoByEmmoId")
    suspend fun getEmmoDetail(@a_2 params: EmmoParams): BaseEntity<EmjDetailResult>

    /**
     * Search returns the same EmmoListResult as listEmmo.
     */
    @o_2("emmoDiary/emmo/searchEmmo")
    suspend fun searchEmmo(@a_2 params: SearchEmmoParams): BaseEntity<EmmoListResult>

    @o_2("emmoDiary/emmo/cancelShare")
    suspend fun cancelShare(@a_2 params: EmmoParams): BaseEntity<EmptyResult>

    @o_2("emmoDiary/emmo/shareEmmo")
    suspend fun shareEmmo(@a_2 params: ShareEmmoParams): BaseEntity<EmptyResult>

    /**
     * This and listEmmoRank both return EmmoRankListResult.
     */
    @o_2("emmoDiary/emmo/listEmmoByUserIdOrderByLikeCount")
    suspend fun listTopEmmoLikes(@a_2 params: TopUserWorksParams): BaseEntity<EmmoRankListResult>

    @o_2("emmoDiary/emmo/listEmmoRank")
    suspend fun listEmmoRank(@a_2 params: ListEmmoRankParams): BaseEntity<EmmoRankListResult>

    @o_2("emmoDiary/dict/type/emmo_config")
    suspend fun getEmmoConfig(@a_2 params: BaseParams): BaseEntity<BucketConfigResult>

    @o_2("emmoDiary/friend/list")
    suspend fun listFriend(@a_2 params: BaseParams): BaseEntity<FriendListResult>

    @o_2("emmoDiary/friend/ignore")
    suspend fun ignoreFriendRequestFromFriend(@a_2 params: IgnoreFriendParams): BaseEntity<EmptyResult>

    @o_2("emmoDiary/dict/type/report_type")
    suspend fun listEmjReportType(@a_2 params: BaseParams): BaseEntity<ReportTypeResult>

    /**
     * The two addInformAgainstEmj overloads share a path and a name. The declared type of the
     * argument, EmjReportParams or ChatReportParams, picks the one that runs.
     */
    @o_2("emmoDiary/inform-against/addInformAgainst")
    suspend fun addInformAgainstEmj(@a_2 params: EmjReportParams): BaseEntity<EmptyResult>

    @o_2("emmoDiary/inform-against/addInformAgainst")
    suspend fun addInformAgainstEmj(@a_2 params: ChatReportParams): BaseEntity<EmptyResult>

    /**
     * The result is a JsonValue, not a typed class, so the caller decides how to read it.
     */
    @o_2("emmoDiary/redemptionCode/redeem")
    suspend fun useNewUserGift(@a_2 params: RedeemCodeParams): BaseEntity<JsonValue>

    /**
     * The payload is a bare List rather than a wrapper class, so an empty list is a valid result.
     */
    @o_2("emmoDiary/activity/list")
    suspend fun getActivitiesList(@a_2 params: BaseParams): BaseEntity<List<ActivityBannerModel>>

    /**
     * The activity methods from here to claim all take ActivityParams plus a Session and return
     * JsonValue, so each caller reads its own payload shape.
     */
    @o_2("emmoDiary/activity/detail")
    suspend fun getActivityDetail(@a_2 params: ActivityParams, @x_2 userSession: Session): BaseEntity<JsonValue>

    @o_2("emmoDiary/activity/invitations")
    suspend fun getActivityInvitations(@a_2 params: ActivityParams, @x_2 userSession: Session): BaseEntity<JsonValue>

    @o_2("emmoDiary/activity/signIn")
    suspend fun signInActivity(@a_2 params: ActivityParams, @x_2 userSession: Session): BaseEntity<JsonValue>

    @o_2("emmoDiary/activity/invite")
    suspend fun inviteActivity(@a_2 params: ActivityParams, @x_2 userSession: Session): BaseEntity<JsonValue>

    @o_2("emmoDiary/activity/claim")
    suspend fun claimActivity(@a_2 params: ActivityParams, @x_2 userSession: Session): BaseEntity<JsonValue>

    /**
     * Both this and listUserSimilar take BaseParams and return UserSimilarResult on different
     * paths.
     */
    @o_2("emmoDiary/user/complementary")
    suspend fun getUserSimilarInfo(@a_2 params: BaseParams): BaseEntity<UserSimilarResult>

    @o_2("emmoDiary/user/similar")
    suspend fun listUserSimilar(@a_2 params: BaseParams): BaseEntity<UserSimilarResult>

    /**
     * Search results use the same NewUserListResult as the fan and link lists.
     */
    @o_2("emmoDiary/user/searchUser")
    suspend fun searchSimilarList(@a_2 params: SearchUserParams): BaseEntity<NewUserListResult>

    @o_2("emmoDiary/user/inviteList")
    suspend fun getAlreadyInvited(@a_2 params: BaseParams): BaseEntity<InviteUserListWrapper>

    /**
     * Both third-party promotion calls take a Session alongside their params.
     */
    @o_2("emmoDiary/thirdPartyPromotion/list")
    suspend fun getThirdPartyPromotions(@a_2 params: PageParams, @x_2 session: Session): BaseEntity<PromotionHistoryResult>

    @o_2("emmoDiary/thirdPartyPromotion/add")
    suspend fun submitThirdPartyPromotion(@a_2 params: PromotionSubmitParams, @x_2 session: Session): BaseEntity<EmptyResult>

    @o_2("emmoDiary/palEmail/list")
    suspend fun getPalEmailList(@a_2 params: PalEmailListParams): BaseEntity<PalEmailListResponse>

    @o_2("emmoDiary/palEmail/detail")
    suspend fun getPalEmailDetail(@a_2 params: PalEmailDetailParams): BaseEntity<PalEmailDetailResponse>

    /**
     * Returns JsonValue, like the other untyped calls here.
     */
    @o_2("emmoDiary/palEmail/restore")
    suspend fun restorePalEmail(@a_2 params: BaseParams): BaseEntity<JsonValue>

    @o_2("emmoDiary/tSyncData/syncDiary")
    suspend fun syncDiary(@a_2 params: SyncDiaryParams, @x_2 timeoutListener: DialogShowListener): BaseEntity<DiarySyncUploadResult>

    /**
     * Same arrangement as syncDiary. The listener travels beside PullDiaryParams, not inside it.
     */
    @o_2("emmoDiary/tSyncData/pullDiary")
    suspend fun pullDiary(@a_2 params: PullDiaryParams, @x_2 timeoutListener: DialogShowListener): BaseEntity<DiaryPullResult>

    @o_2("emmoDiary/tSyncData/pushPalCommentDiary")
    suspend fun setPushDiaryGreeting(@a_2 params: PushPalCommentDiaryParams): BaseEntity<EmptyResult>

    @o_2("emmoDiary/palCosmetic/cosmeticList")
    suspend fun listPalCosmeticList(@a_2 params: BaseParams): BaseEntity<PalCosmeticGroupListWrapper>

    @o_2("emmoDiary/palCosmetic/listUserAccessories")
    suspend fun getPalCosmeticListOwned(@a_2 params: BaseParams): BaseEntity<PalCosmeticListWrapper>

    @o_2("emmoDiary/palCosmetic/listUserCosmetic")
    suspend fun getPalCosmeticListAll(@a_2 params: BaseParams): BaseEntity<PalCosmeticListWrapper>

    /**
     * Selling returns a Wallet rather than EmptyResult.
     */
    @o_2("emmoDiary/palCosmetic/sell")
    suspend fun sellPalCosmetic(@a_2 params: SellCosmeticParams): BaseEntity<Wallet>

    /**
     * The raffle price also comes back as a Wallet, not a dedicated price type.
     */
    @o_2("emmoDiary/palCosmetic/getRafflePrice")
    suspend fun raffleCosmeticPriceInfo(@a_2 params: BaseParams): BaseEntity<Wallet>

    /**
     * The raffle result is a single PalCosmetic.
     */
    @o_2("emmoDiary/palCosmetic/getRaffle")
    suspend fun palCosmeticRaffle(@a_2 params: GetRaffleParams): BaseEntity<PalCosmetic>

    @o_2("emmoDiary/google/payment/verify")
    suspend fun verifyGooglePayment(@a_2 params: GooglePaymentVerifyParams): BaseEntity<EmptyResult>

    /**
     * Two getPalInfo overloads share this path. A HerUserIdParams argument binds here, and a value
     * declared as BaseParams binds to the other one.
     */
    @o_2("emmoDiary/pal/getPalInfo")
    suspend fun getPalInfo(@a_2 params: HerUserIdParams): BaseEntity<EMPal>

    @o_2("emmoDiary/pal/getPalInfo")
    suspend fun getPalInfo(@a_2 params: BaseParams): BaseEntity<EMPal>

    /**
     * createPal, setPalConfig and decoratePal all return an EMPal, as getPalInfo does.
     */
    @o_2("emmoDiary/pal/createPal")
    suspend fun createPal(@a_2 params: BaseParams): BaseEntity<EMPal>

    @o_2("emmoDiary/pal/setPalConfig")
    suspend fun setPalConfig(@a_2 params: SetPalConfigParams): BaseEntity<EMPal>

    @o_2("emmoDiary/pal/decoratePal")
    suspend fun decoratePal(@a_2 params: DecoratePalParams): BaseEntity<EMPal>
}
