package app.sync2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BillingViewModel
import app.content.FontStyle
import app.content.Greeting
import kotlinx.serialization.json.Json

/** State of the launch screen: the chosen font style and the greeting sentence it shows. */
class ResourceViewModel : BillingViewModel() {
    val dataSource = Json { ignoreUnknownKeys = true }
    val errorsLive = MutableLiveData<FontStyle>()
    val itemsLive = MutableLiveData<Greeting>()
    val itemsLiveAlias: LiveData<Greeting> = itemsLive
}
