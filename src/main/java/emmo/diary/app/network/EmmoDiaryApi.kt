/*
 * Declares the Retrofit service for the emmoDiary backend. Each suspend method maps to one POST
 * endpoint whose path is relative to the Retrofit base URL, and its params object is serialized as
 * the request body by the converter the Retrofit instance was built with. Every method returns the
 * parsed body as BaseEntity wrapped around a typed result. That result is EmptyResult when nothing
 * useful comes back, or JsonElement where the caller reads the payload itself. Several endpoints
 * are reached by more than one method, differing only in body type or in whether a Session or
 * RequestTrace rides along as an OkHttp request tag. The interface holds no state, and Retrofit's
 * create() builds its implementation.
 */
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
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Tag
import kotlinx.serialization.json.JsonElement

/**
 * These are suspend functions, so a call suspends rather than blocks its thread. Because each
 * method returns the body type directly, a non-2xx HTTP status surfaces as retrofit2.HttpException
 * and a transport failure as an IOException, and callers must handle both in addition to whatever
 * BaseEntity itself reports.
 */
interface EmmoDiaryApi {

    /**
     * Returns the User inside BaseEntity. The phone and email logins below post to a different
     * path, user/login, and also return User.
     */
    @POST("emmoDiary/user/authLogin")
    suspend fun authLogin(@Body params: AuthLoginParams): BaseEntity<User>

    /**
     * This plain overload sends no Session tag, so anything downstream that looks for one on the
     * request will find none.
     */
    @POST("emmoDiary/user/getUser")
    suspend fun getUser(@Body params: GetUserParams): BaseEntity<GetUserResult>

    @POST("emmoDiary/user/getUser")
    suspend fun getUser(@Body params: GetUserParams,
                        @Tag userSession: Session): BaseEntity<GetUserResult>

    /**
     * This method and loginByEmail share the user/login path. Only the serialized fields of the
     * params type differ, so the server tells the two apart from the body alone.
     */
    @POST("emmoDiary/user/login")
    suspend fun loginByPhone(@Body params: PhoneLoginParams): BaseEntity<User>

    @POST("emmoDiary/user/login")
    suspend fun loginByEmail(@Body params: EmailLoginParams): BaseEntity<User>

    @POST("emmoDiary/user/logout")
    suspend fun logout(@Body params: LogoutParams): BaseEntity<EmptyResult>

    /**
     * Despite the method name, this posts to user/cancelUser with nothing but the BaseParams body.
     */
    @POST("emmoDiary/user/cancelUser")
    suspend fun deleteUserInfo(@Body params: BaseParams): BaseEntity<EmptyResult>

    /**
     * Unlike the editUser calls, this returns the User, so the caller gets the rebound account
     * back in the same response. rebindEmail below does the same.
     */
    @POST("emmoDiary/user/rebindPhone")
    suspend fun rebindPhone(@Body params: PhoneBindParams): BaseEntity<User>

    /**
     * The bindPush=1 query is fixed in the path string. This request therefore differs from the
     * other editUser calls by that query as well as by its body. The session travels as a request
     * tag, keyed by the Session class, exactly as in getUser.
     */
    @POST("emmoDiary/user/editUser?bindPush=1")
    suspend fun modifyPushSwitch(@Body params: PushRegistrationParams,
                                 @Tag session: Session): BaseEntity<EmptyResult>

    /**
     * This method and the next four all post to the same editUser path without the bindPush query.
     * Each sends a different params type, so only the fields that type serializes reach the
     * server. Each returns EmptyResult, so the response carries no updated User.
     */
    @POST("emmoDiary/user/editUser")
    suspend fun modifyMbtiInfo(@Body params: UserMbtiParams): BaseEntity<EmptyResult>

    @POST("emmoDiary/user/editUser")
    suspend fun modifyNicknameInfo(@Body params: EditNickNameParams): BaseEntity<EmptyResult>

    @POST("emmoDiary/user/editUser")
    suspend fun modifyAvatarInfo(@Body params: EditAvatarParams): BaseEntity<EmptyResult>

    @POST("emmoDiary/user/editUser")
    suspend fun modifyBackgroundInfo(@Body params: EditBackgroundParams): BaseEntity<EmptyResult>

    @POST("emmoDiary/user/editUser")
    suspend fun modifyMottoInfo(@Body params: EditMottoParams): BaseEntity<EmptyResult>

    @POST("emmoDiary/user/fillInviteCode")
    suspend fun fillInviteCode(@Body params: FillInviteCodeParams): BaseEntity<EmptyResult>

    @POST("emmoDiary/user/tippingUser")
    suspend fun tipUser(@Body params: TippingUserParams): BaseEntity<EmptyResult>

    /**
     * addUserLink and removeUserLink take the same UserLinkParams, and only the path decides
     * whether the link is added or removed.
     */
    @POST("emmoDiary/user/addUserLink")
    suspend fun addUserLink(@Body params: UserLinkParams): BaseEntity<EmptyResult>

    @POST("emmoDiary/user/removeUserLink")
    suspend fun removeUserLink(@Body params: UserLinkParams): BaseEntity<EmptyResult>

    /**
     * Paged through PageParams and returns NewUserListResult, the same result type as listFansList
     * and searchSimilarList.
     */
    @POST("emmoDiary/user/listUserLinkByPage")
    suspend fun listUserLink(@Body params: PageParams): BaseEntity<NewUserListResult>

    @POST("emmoDiary/user/rebindEmail")
    suspend fun rebindEmail(@Body params: EmailBindParams): BaseEntity<User>

    @POST("emmoDiary/tSentence/get")
    suspend fun listSentence(@Body params: BaseParams): BaseEntity<SentenceResult>

    /**
     * getWorldInfo and getWorldLastTime take the same UserWorldParams. The first returns the full
     * PWWorld and the second only a PWTimeWrapper.
     */
    @POST("emmoDiary/tWorldItem/getUserWorldInfo")
    suspend fun getWorldInfo(@Body params: UserWorldParams): BaseEntity<PWWorld>

    /**
     * Saving and fetching placed-item content both return PlaceItemContent, so a save hands back
     * the stored content in the same shape a later get would.
     */
    @POST("emmoDiary/tWorldItem/saveContent")
    suspend fun savePlaceItemContent(@Body params: SaveItemContentParams): BaseEntity<PlaceItemContent>

    @POST("emmoDiary/tWorldItem/getItemContent")
    suspend fun getPlacedItemContent(@Body params: GetItemContentParams): BaseEntity<PlaceItemContent>

    @POST("emmoDiary/tWorldItem/getLastTime")
    suspend fun getWorldLastTime(@Body params: UserWorldParams): BaseEntity<PWTimeWrapper>

    /**
     * The path string is sent verbatim and must match the server route character for character.
     * The Kotlin method name has no effect on the request.
     */
    @POST("emmoDiary/tWorldItem/userTiemList")
    suspend fun listPlacedItem(
            @Body params: UserWorldItemsParams): BaseEntity<PWPlacedItemListWrapper>

    /**
     * Returns PWTimeWrapper, the same type getWorldLastTime returns, rather than the decorated
     * world.
     */
    @POST("emmoDiary/tWorldItem/decorateWorld")
    suspend fun decorateWorld(@Body params: DecorateWorldParams): BaseEntity<PWTimeWrapper>

    /**
     * listWorld and listUserWorld both take only BaseParams but use different tUserWorld paths.
     * The first yields WorldTemplateList and the second OwnedWorldList, and addUserWorld returns
     * one OwnedWorld.
     */
    @POST("emmoDiary/tUserWorld/listWorlds")
    suspend fun listWorld(@Body params: BaseParams): BaseEntity<WorldTemplateList>

    @POST("emmoDiary/tUserWorld/listOwnedWorlds")
    suspend fun listUserWorld(@Body params: BaseParams): BaseEntity<OwnedWorldList>

    @POST("emmoDiary/tUserWorld/addWorld")
    suspend fun addUserWorld(@Body params: AddWorldParams): BaseEntity<OwnedWorld>

    /**
     * Returns PWPlacedItemListWrapper, the same type listPlacedItem returns. This plain overload
     * sends no Session tag.
     */
    @POST("emmoDiary/tWorldItem/buy")
    suspend fun buyPlacedItem(@Body params: WorldItemBuyParams): BaseEntity<PWPlacedItemListWrapper>

    /**
     * Same tWorldItem/buy request as above, with the Session attached as a tag under the Session
     * class rather than in the body.
     */
    @POST("emmoDiary/tWorldItem/buy")
    suspend fun buyPlacedItem(@Body params: WorldItemBuyParams,
                              @Tag userSession: Session): BaseEntity<PWPlacedItemListWrapper>

    /**
     * Returns EmjCommentResult, the same type used for diary comment lists and emmo comment lists,
     * although each list comes from its own path.
     */
    @POST("emmoDiary/tWorldItem/listWorldComment")
    suspend fun getWorldMessage(@Body params: WorldCommentListParams): BaseEntity<EmjCommentResult>

    @POST("emmoDiary/tWorldItem/addWorldComment")
    suspend fun addWorldMessage(@Body params: AddWorldCommentParams): BaseEntity<EmptyResult>

    /**
     * Takes RemoveCommentParams, the same type removeCommentReviewV1 sends. The path alone routes
     * the call to world comments instead of emmo comments.
     */
    @POST("emmoDiary/tWorldItem/removeWorldComment")
    suspend fun deleteWorldComment(@Body params: RemoveCommentParams): BaseEntity<EmptyResult>

    /**
     * Takes HerUserIdParams, the same params type as one getPalInfo overload, and returns a
     * PalListWrapper.
     */
    @POST("emmoDiary/tWorldItem/getVisitorList")
    suspend fun getWorldVisitorsRank(@Body params: HerUserIdParams): BaseEntity<PalListWrapper>

    @POST("emmoDiary/tWorldItem/editUserWorld")
    suspend fun editUserWorldInfo(@Body params: EditUserWorldParams): BaseEntity<EmptyResult>

    @POST("emmoDiary/tWorldItem/getWorldItemList")
    suspend fun getWorldItemList(@Body params: WorldItemListParams): BaseEntity<PalWorldItemListWrapper>

    @POST("emmoDiary/tWorldItem/homesteadPages")
    suspend fun listHomestead(@Body params: HomesteadParams): BaseEntity<HomesteadResult>

    /**
     * Listing and updating notice setting groups both return NoticeSettingGroupResult, so an
     * update hands back the group list in the same shape as a fresh list call.
     */
    @POST("emmoDiary/notice/setting/group/list")
    suspend fun listNoticePushType(@Body params: BaseParams): BaseEntity<NoticeSettingGroupResult>

    @POST("emmoDiary/notice/setting/group/update")
    suspend fun setNoticePushTypeStatus(
            @Body params: NoticeSettingGroupUpdateParams): BaseEntity<NoticeSettingGroupResult>

    /**
     * Every notice message call from here through count takes a non-null Session tag. None of them
     * has an untagged overload, so a caller needs a Session in hand before making any of them.
     */
    @POST("emmoDiary/notice/messages/list")
    suspend fun listNoticeMessage(@Body params: MessageListParams,
                                  @Tag userSession: Session): BaseEntity<NoticeListResult>

    @POST("emmoDiary/notice/messages/read")
    suspend fun setNoticeRead(@Body params: MessageActionParams,
                              @Tag userSession: Session): BaseEntity<EmptyResult>

    @POST("emmoDiary/notice/messages/delete")
    suspend fun deleteNoticeMessage(@Body params: MessageActionParams,
                                    @Tag userSession: Session): BaseEntity<EmptyResult>

    @POST("emmoDiary/notice/messages/readAll")
    suspend fun setNoticeMessageReadAll(@Body params: MessageReadAllParams,
                                        @Tag userSession: Session): BaseEntity<EmptyResult>

    /**
     * MessageCountParams is sent in the body and the Session as a tag keyed by its class. Only the
     * body reaches the server through Retrofit's own serialization.
     */
    @POST("emmoDiary/notice/messages/count")
    suspend fun getNoticeMessageCountList(@Body params: MessageCountParams,
                                          @Tag userSession: Session): BaseEntity<MessageCountResult>

    @POST("emmoDiary/user/listFansByPage")
    suspend fun listFansList(@Body params: PageParams): BaseEntity<NewUserListResult>

    /**
     * The mood and diary sticker lists take the same StickerStoreListParams and return the same
     * StickerStorePageWrapper. Only the path picks the catalogue.
     */
    @POST("emmoDiary/stickers/moodStickersList")
    suspend fun getStickerStoreList(
            @Body params: StickerStoreListParams): BaseEntity<StickerStorePageWrapper>

    @POST("emmoDiary/stickers/diaryStickersList")
    suspend fun getDiaryStickerList(
            @Body params: StickerStoreListParams): BaseEntity<StickerStorePageWrapper>

    @POST("emmoDiary/stickers/myGroupList")
    suspend fun getMyStickerGroupList(@Body params: BaseParams): BaseEntity<MyStickerGroupsWrapper>

    @POST("emmoDiary/stickers/listByGroupId")
    suspend fun getStickerListByGroupId(
            @Body params: StickerGroupIdParams): BaseEntity<StickerStoreItemsWrapper>

    /**
     * Returns EmptyResult, so after buying a group the caller must call getMyStickerGroupList or
     * getWalletInfo to see the new state.
     */
    @POST("emmoDiary/stickers/buyGroup")
    suspend fun buyStickerGroup(@Body params: BuyStickerGroupParams): BaseEntity<EmptyResult>

    @POST("emmoDiary/tTask/taskStatus")
    suspend fun getDailyTaskStatus(@Body params: BaseParams): BaseEntity<DailyTaskState>

    /**
     * claimTaskRewards and completeDailyTask both send TaskCodeParams. Only the path decides
     * whether a task is marked complete or its reward claimed.
     */
    @POST("emmoDiary/tTask/claim")
    suspend fun claimTaskRewards(@Body params: TaskCodeParams): BaseEntity<EmptyResult>

    @POST("emmoDiary/tTask/complete")
    suspend fun completeDailyTask(@Body params: TaskCodeParams): BaseEntity<EmptyResult>

    /**
     * listDailyTaskList and listAttendance both return DailyTaskModelWrapper from different tTask
     * paths.
     */
    @POST("emmoDiary/tTask/dailyTaskList")
    suspend fun listDailyTaskList(@Body params: BaseParams): BaseEntity<DailyTaskModelWrapper>

    @POST("emmoDiary/tTask/attendanceList")
    suspend fun listAttendance(@Body params: BaseParams): BaseEntity<DailyTaskModelWrapper>

    @POST("emmoDiary/tTask/firstRechargeRewardStatus")
    suspend fun getFirstRechargeRewardStatus(@Body params: BaseParams): BaseEntity<FirstRechargeRewardStatus>

    /**
     * listGemstoneExchangeRecord posts to getCrystalConsHistory and listGemstonePayRecord to
     * getGemConsHistory. Both are paged with PageParams and return GemstoneRecordListWrapper.
     */
    @POST("emmoDiary/tProducts/getCrystalConsHistory")
    suspend fun listGemstoneExchangeRecord(@Body params: PageParams): BaseEntity<GemstoneRecordListWrapper>

    @POST("emmoDiary/tProducts/getGemConsHistory")
    suspend fun listGemstonePayRecord(@Body params: PageParams): BaseEntity<GemstoneRecordListWrapper>

    @POST("emmoDiary/tProducts/getGemProducts")
    suspend fun listGemstoneProduct(@Body params: BaseParams): BaseEntity<GemstoneProductListWrapper>

    @POST("emmoDiary/tProducts/getMemberProducts")
    suspend fun listMemberProduct(@Body params: BaseParams): BaseEntity<MemberProductListWrapper>

    /**
     * The plain overload sends no Session tag. The one below attaches the Session under its class
     * as key.
     */
    @POST("emmoDiary/wallet/getWallet")
    suspend fun getWalletInfo(@Body params: BaseParams): BaseEntity<Wallet>

    @POST("emmoDiary/wallet/getWallet")
    suspend fun getWalletInfo(@Body params: BaseParams,
                              @Tag userSession: Session): BaseEntity<Wallet>

    /**
     * likeAndCancelLike takes a single params type for both actions, as its path likeOrCancel
     * suggests. Which action happens is decided by what DiaryLikeOrCancelParams serializes, not by
     * a separate endpoint.
     */
    @POST("emmoDiary/diary/likeOrCancel")
    suspend fun likeAndCancelLike(@Body params: DiaryLikeOrCancelParams): BaseEntity<EmptyResult>

    @POST("emmoDiary/diary/likeOrCancelComment")
    suspend fun likeAndCancelLikeComment(
            @Body params: DiaryCommentLikeOrCancelParams): BaseEntity<EmptyResult>

    /**
     * This method and addSecondCommentReviewV1 share diary/addComment. A direct comment and a
     * reply differ only in the params type sent.
     */
    @POST("emmoDiary/diary/addComment")
    suspend fun addFirstCommentReviewV1(
            @Body params: DiaryAddDirectCommentParams): BaseEntity<EmptyResult>

    @POST("emmoDiary/diary/addComment")
    suspend fun addSecondCommentReviewV1(
            @Body params: DiaryAddReplyCommentParams): BaseEntity<EmptyResult>

    @POST("emmoDiary/diary/removeComment")
    suspend fun removeDiaryReplyComment(
            @Body params: DiaryRemoveCommentParams): BaseEntity<EmptyResult>

    @POST("emmoDiary/diary/listCommentByDiaryId")
    suspend fun listCommentReviewV1(
            @Body params: DiaryCommentListParams): BaseEntity<EmjCommentResult>

    @POST("emmoDiary/diary/detail")
    suspend fun getDiaryDetail(@Body params: DiaryDetailParams): BaseEntity<DiaryDetailResult>

    /**
     * Tipping returns EmptyResult, so a balance change is seen only through a later getWalletInfo
     * call.
     */
    @POST("emmoDiary/diary/tipping")
    suspend fun tipDiary(@Body params: TippingDiaryParams): BaseEntity<EmptyResult>

    @POST("emmoDiary/diary/tippingList")
    suspend fun listDiaryTipping(@Body params: TippingDiaryListParams): BaseEntity<TippingListResult>

    /**
     * This is the only method in this interface that declares a header. The token argument is sent
     * as a header named token on this request alongside the DiaryFeedParams body.
     */
    @POST("emmoDiary/diary/recommendList")
    suspend fun listDiaryRecommend(
            @Body params: DiaryFeedParams,
            @Header("token") token: String): BaseEntity<DiaryRecommendResult>

    @POST("emmoDiary/diary/attachmentCapacity")
    suspend fun getDiaryCapacity(@Body params: BaseParams): BaseEntity<CloudCapacity>

    @POST("emmoDiary/flower/add")
    suspend fun addFlower(@Body params: FlowerAddParams): BaseEntity<FlowerAddResult>

    @POST("emmoDiary/flower/edit")
    suspend fun editFlower(@Body params: FlowerEditParams): BaseEntity<EmptyResult>

    @POST("emmoDiary/flower/list")
    suspend fun listFlower(): BaseEntity<FlowerListResult>

    /**
     * Flower shapes come from this path, while flower colours come from the
     * dict/type/emmo_flower_color path further down.
     */
    @POST("emmoDiary/flower/shapeList")
    suspend fun listFlowerShape(@Body params: FlowerShapeListParams): BaseEntity<FlowerShapeListResult>

    @POST("emmoDiary/flower/detail")
    suspend fun getFlowerDetail(@Body params: FlowerDetailParams): BaseEntity<FlowerDetailResult>

    /**
     * Watering records are read here, and a watering is posted through waterFlower, which returns
     * only EmptyResult.
     */
    @POST("emmoDiary/flower/wateringList")
    suspend fun listFlowerWateringRecord(
            @Body params: FlowerWateringListParams): BaseEntity<FlowerWateringListResult>

    @POST("emmoDiary/flower/watering")
    suspend fun waterFlower(@Body params: FlowerWateringParams): BaseEntity<EmptyResult>

    /**
     * getEmailCode and getPhoneCode ask the server to send a code. The code never comes back in
     * the response, which is EmptyResult.
     */
    @POST("emmoDiary/verification/sendEmail")
    suspend fun getEmailCode(@Body params: SendEmailParams): BaseEntity<EmptyResult>

    @POST("emmoDiary/verification/sendPhone")
    suspend fun getPhoneCode(@Body params: SendPhoneParams): BaseEntity<EmptyResult>

    /**
     * addBlockList and deleteBlockList both send UserBlockParams, and the path alone decides
     * between block and rmBlock.
     */
    @POST("emmoDiary/user/block")
    suspend fun addBlockList(@Body params: UserBlockParams): BaseEntity<EmptyResult>

    @POST("emmoDiary/user/rmBlock")
    suspend fun deleteBlockList(@Body params: UserBlockParams): BaseEntity<EmptyResult>

    @POST("emmoDiary/user/blockList")
    suspend fun getBlockList(@Body params: BaseParams): BaseEntity<BlockListResult>

    /**
     * One of three dict/type paths in this interface, along with emmo_config and report_type. Each
     * has the dictionary type fixed in the path and sends only BaseParams.
     */
    @POST("emmoDiary/dict/type/emmo_flower_color")
    suspend fun listFlowerColor(@Body params: BaseParams): BaseEntity<FlowerColorListResult>

    /**
     * addCommentReviewV1 and addCommentReviewV2 share comment/addComment. A direct comment and a
     * reply differ only in the params type sent.
     */
    @POST("emmoDiary/comment/addComment")
    suspend fun addCommentReviewV1(@Body params: AddDirectCommentParams): BaseEntity<EmptyResult>

    @POST("emmoDiary/comment/listCommentByEmmoIdForPage")
    suspend fun listCommentByEmmoIdForPage(@Body params: EmjCommentParams): BaseEntity<EmjCommentResult>

    @POST("emmoDiary/comment/removeComment")
    suspend fun removeCommentReviewV1(@Body params: RemoveCommentParams): BaseEntity<EmptyResult>

    @POST("emmoDiary/comment/addComment")
    suspend fun addCommentReviewV2(@Body params: AddReplyCommentParams): BaseEntity<EmptyResult>

    @POST("emmoDiary/comment/likeOrCancel")
    suspend fun likeOrCancelComment(@Body params: CommentLikeOrCancelParams): BaseEntity<EmptyResult>

    /**
     * listEmmo and searchEmmo both return EmmoListResult. The liked, works and linked lists below
     * return EmmoOrDiaryListResult instead.
     */
    @POST("emmoDiary/emmo/listEmmo")
    suspend fun listEmmo(@Body params: EmmoListParams): BaseEntity<EmmoListResult>

    @POST("emmoDiary/emmo/likeEmmo")
    suspend fun likeEmmo(@Body params: EmmoParams): BaseEntity<EmptyResult>

    @POST("emmoDiary/emmo/tippingList")
    suspend fun listEmmoTipping(@Body params: TippingListParams): BaseEntity<TippingListResult>

    @POST("emmoDiary/emmo/tipping")
    suspend fun tipEmmo(@Body params: TippingEmmoParams): BaseEntity<EmptyResult>

    /**
     * listUserLikeEmmo and listFriendLikeEmmo share one path but send different params types. The
     * server distinguishes the two lists from the body alone.
     */
    @POST("emmoDiary/emmo/listLikeEmmoWithDiary")
    suspend fun listUserLikeEmmo(@Body params: EmmoListParams): BaseEntity<EmmoOrDiaryListResult>

    @POST("emmoDiary/emmo/listLikeEmmoWithDiary")
    suspend fun listFriendLikeEmmo(
            @Body params: ListLikeEmmoByUserIdParams): BaseEntity<EmmoOrDiaryListResult>

    @POST("emmoDiary/emmo/listEmmoByUserId")
    suspend fun listWorksEmmo(
            @Body params: ListEmmoByUserIdParams): BaseEntity<EmmoOrDiaryListResult>

    @POST("emmoDiary/emmo/listLinkEmmoWithDiary")
    suspend fun listLinkEmmo(@Body params: EmmoFriendListParams): BaseEntity<EmmoOrDiaryListResult>

    /**
     * likeEmmo, removeEmmoLike, downEmmo, getEmmoDetail and cancelShare all send the same
     * EmmoParams. Only the path selects the action.
     */
    @POST("emmoDiary/emmo/removeLike")
    suspend fun removeEmmoLike(@Body params: EmmoParams): BaseEntity<EmptyResult>

    @POST("emmoDiary/emmo/downEmmo")
    suspend fun downEmmo(@Body params: EmmoParams): BaseEntity<EmptyResult>

    @POST("emmoDiary/emmo/getEmmoByEmmoId")
    suspend fun getEmmoDetail(@Body params: EmmoParams): BaseEntity<EmjDetailResult>

    @POST("emmoDiary/emmo/searchEmmo")
    suspend fun searchEmmo(@Body params: SearchEmmoParams): BaseEntity<EmmoListResult>

    @POST("emmoDiary/emmo/cancelShare")
    suspend fun cancelShare(@Body params: EmmoParams): BaseEntity<EmptyResult>

    @POST("emmoDiary/emmo/shareEmmo")
    suspend fun shareEmmo(@Body params: ShareEmmoParams): BaseEntity<EmptyResult>

    /**
     * listTopEmmoLikes and listEmmoRank return the same EmmoRankListResult from different paths
     * and with different params types.
     */
    @POST("emmoDiary/emmo/listEmmoByUserIdOrderByLikeCount")
    suspend fun listTopEmmoLikes(@Body params: TopUserWorksParams): BaseEntity<EmmoRankListResult>

    @POST("emmoDiary/emmo/listEmmoRank")
    suspend fun listEmmoRank(@Body params: ListEmmoRankParams): BaseEntity<EmmoRankListResult>

    @POST("emmoDiary/dict/type/emmo_config")
    suspend fun getEmmoConfig(@Body params: BaseParams): BaseEntity<BucketConfigResult>

    /**
     * Only ignoring is offered here, and IgnoreFriendParams carries the request to ignore.
     */
    @POST("emmoDiary/friend/list")
    suspend fun listFriend(@Body params: BaseParams): BaseEntity<FriendListResult>

    @POST("emmoDiary/friend/ignore")
    suspend fun ignoreFriendRequestFromFriend(@Body params: IgnoreFriendParams): BaseEntity<EmptyResult>

    /**
     * Report types are read from the dict/type/report_type path. The two addInformAgainstEmj
     * overloads below post to one path.
     */
    @POST("emmoDiary/dict/type/report_type")
    suspend fun listEmjReportType(@Body params: BaseParams): BaseEntity<ReportTypeResult>

    /**
     * Both overloads post to addInformAgainst. Kotlin resolves between them at compile time by the
     * argument type, EmjReportParams or ChatReportParams, and only that type's fields are
     * serialized.
     */
    @POST("emmoDiary/inform-against/addInformAgainst")
    suspend fun addInformAgainstEmj(@Body params: EmjReportParams): BaseEntity<EmptyResult>

    @POST("emmoDiary/inform-against/addInformAgainst")
    suspend fun addInformAgainstEmj(@Body params: ChatReportParams): BaseEntity<EmptyResult>

    /**
     * The result is a JsonElement, not a typed class, so the caller decides how to read it.
     */
    @POST("emmoDiary/redemptionCode/redeem")
    suspend fun useNewUserGift(@Body params: RedeemCodeParams): BaseEntity<JsonElement>

    /**
     * Returns the list directly inside BaseEntity, with no wrapper class around it, unlike the
     * other list calls here.
     */
    @POST("emmoDiary/activity/list")
    suspend fun getActivitiesList(@Body params: BaseParams): BaseEntity<List<ActivityBannerModel>>

    /**
     * The activity methods from here to claim all take ActivityParams plus a Session and return
     * JsonElement, so each caller reads its own payload shape.
     */
    @POST("emmoDiary/activity/detail")
    suspend fun getActivityDetail(@Body params: ActivityParams, @Tag userSession: Session): BaseEntity<JsonElement>

    @POST("emmoDiary/activity/invitations")
    suspend fun getActivityInvitations(@Body params: ActivityParams, @Tag userSession: Session): BaseEntity<JsonElement>

    @POST("emmoDiary/activity/signIn")
    suspend fun signInActivity(@Body params: ActivityParams, @Tag userSession: Session): BaseEntity<JsonElement>

    @POST("emmoDiary/activity/invite")
    suspend fun inviteActivity(@Body params: ActivityParams, @Tag userSession: Session): BaseEntity<JsonElement>

    @POST("emmoDiary/activity/claim")
    suspend fun claimActivity(@Body params: ActivityParams, @Tag userSession: Session): BaseEntity<JsonElement>

    /**
     * getUserSimilarInfo posts to user/complementary and listUserSimilar to user/similar. Both
     * return UserSimilarResult from a bare BaseParams body.
     */
    @POST("emmoDiary/user/complementary")
    suspend fun getUserSimilarInfo(@Body params: BaseParams): BaseEntity<UserSimilarResult>

    @POST("emmoDiary/user/similar")
    suspend fun listUserSimilar(@Body params: BaseParams): BaseEntity<UserSimilarResult>

    /**
     * Despite the method name, this posts to user/searchUser and returns NewUserListResult.
     */
    @POST("emmoDiary/user/searchUser")
    suspend fun searchSimilarList(@Body params: SearchUserParams): BaseEntity<NewUserListResult>

    @POST("emmoDiary/user/inviteList")
    suspend fun getAlreadyInvited(@Body params: BaseParams): BaseEntity<InviteUserListWrapper>

    /**
     * Both third-party promotion calls take a Session tag named session, attached under the
     * Session class exactly like the userSession tags elsewhere.
     */
    @POST("emmoDiary/thirdPartyPromotion/list")
    suspend fun getThirdPartyPromotions(@Body params: PageParams, @Tag session: Session): BaseEntity<PromotionHistoryResult>

    @POST("emmoDiary/thirdPartyPromotion/add")
    suspend fun submitThirdPartyPromotion(@Body params: PromotionSubmitParams, @Tag session: Session): BaseEntity<EmptyResult>

    /**
     * The pal email list and detail use their own params and response types. restorePalEmail below
     * sends only BaseParams.
     */
    @POST("emmoDiary/palEmail/list")
    suspend fun getPalEmailList(@Body params: PalEmailListParams): BaseEntity<PalEmailListResponse>

    @POST("emmoDiary/palEmail/detail")
    suspend fun getPalEmailDetail(@Body params: PalEmailDetailParams): BaseEntity<PalEmailDetailResponse>

    /**
     * Returns JsonElement, like the other untyped calls here.
     */
    @POST("emmoDiary/palEmail/restore")
    suspend fun restorePalEmail(@Body params: BaseParams): BaseEntity<JsonElement>

    /**
     * RequestTrace is attached as a tag keyed by its class, so it never reaches the server through
     * Retrofit but can be read from the OkHttp request. The trace here is non-null, so every sync
     * upload carries one. For pullDiary the trace may be null, and Retrofit then leaves the tag
     * off the request.
     */
    @POST("emmoDiary/tSyncData/syncDiary")
    suspend fun syncDiary(@Body params: SyncDiaryParams, @Tag trace: RequestTrace): BaseEntity<DiarySyncUploadResult>

    /**
     * Same arrangement as syncDiary. The trace travels beside PullDiaryParams, not inside it.
     */
    @POST("emmoDiary/tSyncData/pullDiary")
    suspend fun pullDiary(@Body params: PullDiaryParams, @Tag trace: RequestTrace?): BaseEntity<DiaryPullResult>

    @POST("emmoDiary/tSyncData/pushPalCommentDiary")
    suspend fun setPushDiaryGreeting(@Body params: PushPalCommentDiaryParams): BaseEntity<EmptyResult>

    /**
     * cosmeticList returns grouped cosmetics, while listUserAccessories and listUserCosmetic both
     * return the flat PalCosmeticListWrapper from a bare BaseParams body.
     */
    @POST("emmoDiary/palCosmetic/cosmeticList")
    suspend fun listPalCosmeticList(@Body params: BaseParams): BaseEntity<PalCosmeticGroupListWrapper>

    @POST("emmoDiary/palCosmetic/listUserAccessories")
    suspend fun getPalCosmeticListOwned(@Body params: BaseParams): BaseEntity<PalCosmeticListWrapper>

    @POST("emmoDiary/palCosmetic/listUserCosmetic")
    suspend fun getPalCosmeticListAll(@Body params: BaseParams): BaseEntity<PalCosmeticListWrapper>

    /**
     * Selling returns the Wallet, so the new balance arrives in the same response without a
     * separate getWalletInfo call.
     */
    @POST("emmoDiary/palCosmetic/sell")
    suspend fun sellPalCosmetic(@Body params: SellCosmeticParams): BaseEntity<Wallet>

    /**
     * Returns Wallet rather than a price type, so the raffle price info is read from Wallet
     * fields. palCosmeticRaffle then returns the won PalCosmetic.
     */
    @POST("emmoDiary/palCosmetic/getRafflePrice")
    suspend fun raffleCosmeticPriceInfo(@Body params: BaseParams): BaseEntity<Wallet>

    @POST("emmoDiary/palCosmetic/getRaffle")
    suspend fun palCosmeticRaffle(@Body params: GetRaffleParams): BaseEntity<PalCosmetic>

    @POST("emmoDiary/google/payment/verify")
    suspend fun verifyGooglePayment(@Body params: GooglePaymentVerifyParams): BaseEntity<EmptyResult>

    /**
     * Both getPalInfo overloads post to the same path. Kotlin picks one by the argument type,
     * HerUserIdParams or BaseParams, and the server sees only what that type serializes.
     */
    @POST("emmoDiary/pal/getPalInfo")
    suspend fun getPalInfo(@Body params: HerUserIdParams): BaseEntity<EMPal>

    @POST("emmoDiary/pal/getPalInfo")
    suspend fun getPalInfo(@Body params: BaseParams): BaseEntity<EMPal>

    /**
     * createPal, setPalConfig and decoratePal all return the resulting EMPal, so the caller gets
     * the pal's updated state in the same response.
     */
    @POST("emmoDiary/pal/createPal")
    suspend fun createPal(@Body params: BaseParams): BaseEntity<EMPal>

    @POST("emmoDiary/pal/setPalConfig")
    suspend fun setPalConfig(@Body params: SetPalConfigParams): BaseEntity<EMPal>

    @POST("emmoDiary/pal/decoratePal")
    suspend fun decoratePal(@Body params: DecoratePalParams): BaseEntity<EMPal>
}
