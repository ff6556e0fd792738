/*
 * Sends an UpdateUserInfo event holding the user that is current when it runs.
 */
package app.diary.media

class UserSyncTask {
    suspend fun run() {
        EventChannelHolder.send(UpdateUserInfo(UserSessionManager.getCurrentUser()))
    }
}
