/*
 * Uploads picked media with case and evidence metadata and exposes the repository's reply as
 * LiveData. startUpload stores the metadata in fields, then posts the media array. The switchMap
 * on that array reads those fields and starts the upload on the IO dispatcher. The inherited
 * loading flag is raised for each new array and cleared by the repository's next or error
 * callback.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.repository.MainRepository
import com.talberio.model.BaseList
import com.talberio.model.UploadFileInfoEntity
import com.talberio.utils.CloudUtil
import com.cxm.picture.lib.entity.LocalMedia
import kotlinx.coroutines.Dispatchers

class FileUploadViewModel(private val mainRepository: MainRepository) : RepositoryViewModel(mainRepository) {


    /**
     * 文件上传
     */
    private val mediaLiveData = MutableLiveData<Array<LocalMedia>>()

    /**
     * 案件id
     */
    private var caseId: String? = null

    /**
     * 证据名称
     */
    private var evidenceName: String? = null
    private var fileName: String? = null
    private var fileType: String? = null
    private var description: String? = null

    /**
     * 文件权属
     */
    private var owner: String? = null
    private var tag: String? = null

    //证据上传结果返回
    val uploadResult: LiveData<BaseList<UploadFileInfoEntity>> =
        mediaLiveData.switchMap { media ->
            loading.set(true)
            // This builder runs only while uploadResult is observed. emitSource forwards the
            // repository flow, and a newer media array makes switchMap drop this source for a new
            // one.
            liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
                val liveData =
                    mainRepository.uploadFile(caseId, media.toList(), evidenceName,fileName,fileType,description, owner, tag, next = {
                        loading.set(false)
                    }, error = {
                        loading.set(false)
                        CloudUtil.showToast(it)
                    }).asLiveData()
                emitSource(liveData)
            }
        }


    fun startUpload(
        caseId: String?,
        selectMedias: Array<LocalMedia>,
        evidenceName: String?,
        fileName: String?,
        fileType: String?,
        description: String?,
        owner: String?,
        tag: String?
    ) {
        // These fields are set before mediaLiveData below because the switchMap lambda reads them
        // once the new value arrives. Assigning value this way must happen on the main thread.
        this.caseId = caseId
        this.evidenceName = evidenceName
        this.fileName = fileName
        this.fileType = fileType
        this.description = description
        this.owner = owner
        this.tag = tag
        mediaLiveData.value = selectMedias
    }
}
