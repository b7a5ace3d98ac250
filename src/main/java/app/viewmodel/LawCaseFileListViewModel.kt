/*
 * Fetches case file lists, file groups and user folders from MainRepository and uploads case
 * files, exposing each result as LiveData. Each public method posts a request object to a
 * MutableLiveData, and switchMap turns it into a repository call run on Dispatchers.IO within
 * viewModelScope. All calls share the inherited loading flag: set when a request is mapped,
 * cleared by the repository's success or failure callback. Upload parameters travel through the
 * private fields, so uploadFiles must store them before posting the file array.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.repository.MainRepository
import upload.UploadFile
import com.talberio.model.BaseList
import com.talberio.model.CaseFileUploaderRequest
import com.talberio.model.FileGroupEntity
import com.talberio.model.FileItemEntity
import com.talberio.model.FileListRequest
import com.talberio.model.UploadFileInfoEntity
import com.talberio.model.UserFolderInfo
import com.talberio.utils.CloudUtil
import kotlinx.coroutines.Dispatchers

class LawCaseFileListViewModel(private val mainRepository: MainRepository) : BaseViewModel() {
    /**
     * These fields are read only inside the upload liveData block, so they hold whatever the
     * latest uploadFiles call stored when that block runs.
     */
    private var caseId: String? = null
    private var trialRole: String? = null
    private var folderId: String? = null
    private var fileName: String? = null
    /**
     * keyword receives the defaultFolder argument and is passed back as defaultFolder to the
     * repository.
     */
    private var keyword: String? = null
    private var clientId: String? = null

    // Each request switches to a new repository call; the loading flag is cleared when it ends or fails.
    private val caseListRequest = MutableLiveData<FileListRequest>()
    private val caseListLiveData: LiveData<BaseList<FileItemEntity>> = caseListRequest.switchMap { query ->
        loading.set(true)
        // Because this builder runs on viewModelScope, it is cancelled when the ViewModel is
        // cleared. When a newer request arrives, switchMap stops observing the older one.
        liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            // The repository result is converted with asLiveData and forwarded through emitSource.
            // The failure callback also shows the message as a toast.
            emitSource(mainRepository.getLawCaseFileList(
                query!!,
                { loading.set(false) },
                { msg: String ->
                    loading.set(false)
                    CloudUtil.showToast(msg)
                }).asLiveData()
            )
        }
    }

    private val caseRoleRequest = MutableLiveData<CaseFileUploaderRequest>()
    private val caseRoleListLiveData: LiveData<List<Any>> = caseRoleRequest.switchMap { query ->
        loading.set(true)
        liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            emitSource(mainRepository.queryByTypeGroups(
                query!!, { loading.set(false) },
                { msg: String ->
                    loading.set(false)
                    CloudUtil.showToast(msg)
                }).asLiveData()
            )
        }
    }

    private val fileGroupRequest = MutableLiveData<FileListRequest>()
    /**
     * The element type is nullable, so observers must handle a null BaseList.
     */
    val fileListLiveData: LiveData<BaseList<FileGroupEntity>?> = fileGroupRequest.switchMap { query ->
        loading.set(true)
        liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            emitSource(mainRepository.fileListGroup(
                query!!,
                { loading.set(false) },
                { msg: String ->
                    loading.set(false)
                    CloudUtil.showToast(msg)
                }).asLiveData()
            )
        }
    }
    /**
     * Assigning value must happen on the main thread. Each new request replaces the previous
     * source in fileListLiveData.
     */
    fun requestFileGroups(request: FileListRequest) {
        fileGroupRequest.value = request
    }

    private val userFolderRequest = MutableLiveData<FileListRequest>()
    val fileNewListLiveData: LiveData<BaseList<UserFolderInfo>> = userFolderRequest.switchMap {query ->
        loading.set(true)
        liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            emitSource(mainRepository.getDirFileInfos(
                query!!,
                { loading.set(false) },
                { msg: String ->
                    loading.set(false)
                    CloudUtil.showToast(msg)
                }).asLiveData()
            )
        }
    }
    fun requestUserFolders(request: FileListRequest) {
        userFolderRequest.value = request
    }

    private val uploadRequest = MutableLiveData<Array<UploadFile>>()
    /**
     * The mapping only runs while uploadLiveData has an active observer. If nothing observes it,
     * the upload starts later and uses the field values current at that time.
     */
    val uploadLiveData: LiveData<BaseList<UploadFileInfoEntity>> = uploadRequest.switchMap { files ->
        loading.set(true)
        liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            emitSource(mainRepository.uploadCaseFiles(
                clientId = clientId,
                files = files!!.toList(),
                caseId = caseId,
                folderId = folderId,
                trialRole = trialRole,
                fileName = fileName,
                defaultFolder = keyword,
                loadSuccess = { loading.set(false) },
                loadFailed = { msg: String ->
                    loading.set(false)
                    CloudUtil.showToast(msg)
                }
            ).asLiveData())
        }
    }
    /**
     * Stores every parameter in the fields first, then posts the files, which triggers the upload
     * through uploadLiveData. The files array must not be null.
     */
    fun uploadFiles(
        clientId: String?,
        files: Array<UploadFile>?,
        caseId: String,
        folderId: String?,
        trialRole: String,
        fileName: String?,
        defaultFolder: String?
    ) {
        // These assignments must come before the uploadRequest assignment on the last line. The
        // upload block reads the fields rather than receiving them as arguments.
        this.clientId = clientId
        this.caseId = caseId
        this.folderId = folderId
        this.trialRole = trialRole
        this.fileName = fileName
        this.keyword = defaultFolder
        uploadRequest.value = files!!
    }
}
