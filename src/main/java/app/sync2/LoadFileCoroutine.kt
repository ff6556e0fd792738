package app.sync2

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadFileCoroutine(private val repository: FileRepository, private val file: File) {

    suspend operator fun invoke() {
        val resultLiveData = repository.resultLiveData
        // The file is loaded on IO and the result is set after returning to the caller's context.
        // LiveData.value must be set on the main thread.
        val result = withContext(Dispatchers.IO) { LoadFileAction(repository, file).invoke() }
        resultLiveData.value = result
    }
}
