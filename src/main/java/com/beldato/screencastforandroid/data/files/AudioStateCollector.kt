/*
 * Passes each AudioState into FilesViewModel. Loading goes straight to audiosState. Success fills
 * the view model's flows and working audio lists, then filterAudios sorts them and emits Success.
 */
package com.beldato.screencastforandroid.data.files

import android.content.Context
import kotlinx.coroutines.flow.FlowCollector
import state.AudioState

class AudioStateCollector(
    private val model: FilesViewModel,
    private val context: Context
) : FlowCollector<AudioState> {
    override suspend fun emit(value: AudioState) {
        when (value) {
            is AudioState.Loading -> {
                model.audiosState.value = AudioState.Loading
            }

            is AudioState.Success -> {
                // The AudioData items, the first of the pair, go to audioFoldersLiveData, and the
                // FolderData second goes to audioLiveData.
                model.audioFoldersLiveData.value = value.data.first
                model.audioLiveData.value = value.data.second

                model.audios = value.data.first.toMutableList()
                model.audioFolders = value.data.second.toMutableList()

                model.filterAudios(context)
            }
        }
    }
}
