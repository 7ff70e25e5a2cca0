package app.epg

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import pl.com.obralio.dci.common.Response
import pl.com.obralio.dci.domain.EpgEntry
import sync.ChannelRepository
import sync.EpgRepository
import sync.UserProfileRepository

/** The recommendations and the previous channel's programme when commercials start or end; issue 12 completes it. */
class ContentChangedViewModel(application: Application, val userProfileRepository: UserProfileRepository,
                              val channelRepository: ChannelRepository, val epgRepository: EpgRepository)
    : AndroidViewModel(application) {

    val recommendations: LiveData<Response<List<EpgEntry>>> = MutableLiveData()

    val currentContent: LiveData<EpgEntry> = MutableLiveData()

    fun loadRecommendations(recommendations: Array<String>): Unit = TODO("content-change screen")

    fun loadCurrentContent(channelId: Long): Unit = TODO("content-change screen")

    fun changeChannel(channelId: Long, previousChannelId: Long?): Unit = TODO("content-change screen")
}
