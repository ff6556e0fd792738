package app.world.flower

import emmo.diary.app.activity.world.ShareUserCardActivity
import image.request.ImageRepository

private suspend fun PreviewLoadTask(cards: ArrayList<Any>, repository: ImageRepository, activity: ShareUserCardActivity) {
    // The result is a new list with cards first and repository items after.
    val pairs = cards + repository.items()
    Xa.A_2.x(pairs)
    activity.preview.G(true)
}
