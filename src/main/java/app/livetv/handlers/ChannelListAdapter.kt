/*
 * Feeds a list view with one row per live stream, showing its channel number, name, favourite and
 * catch-up badges, guide text, an animated marker for the playing stream and a logo loaded through
 * Glide. Callers push new state through setStreams, updateVisibleGuide and setPlayingStreamId.
 * Each stores the value and then either redraws all rows via notifyDataSetChanged or, for the
 * guide, rewrites only the rows on screen. getView reads those same fields and reuses recycled
 * rows through a holder kept in the view tag, so it must set every field on each bind.
 */
package app.livetv.handlers

import android.graphics.Color
import android.graphics.drawable.Animatable
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.request.RequestOptions
import com.mm.droid.livetv.btvapk.data.ApiClient
import com.mm.droid.livetv.btvapk.data.XtreamStream
import com.mm.droid.livetv.btvapk.ui.LiveActivity
import com.mm.droid.livetv.btvapk.ui.TvChannelListView
import com.mm.droid.livetv.tve.R
import java.text.Normalizer
import java.util.regex.Pattern

class ChannelListAdapter(
    @JvmField val context: LiveActivity,
    @JvmField val channelSource: LiveActivityAction,
    handler1: LiveActivityAction,
    handler2: LiveActivityAction,
) : BaseAdapter() {

    /**
     * Row order here sets the channel numbers and the positions that getView and
     * updateVisibleGuide index into.
     */
    @JvmField var streams: List<XtreamStream> = emptyList()
    /**
     * Guide text keyed by stream id; while it is empty, rows show the loading text instead of the
     * no-information text.
     */
    private var guideMap: Map<Int, String> = emptyMap()
    private var selectedPosition = -1
    @JvmField var playingStreamId = -1
    val lockedCategoryId = "18"
    @JvmField val placeholderCode = "0000"

    fun setPlayingStreamId(id: Int) {
        if (playingStreamId != id) {
            playingStreamId = id
            notifyDataSetChanged()
        }
    }

    /**
     * Rewrites only the on-screen rows instead of calling notifyDataSetChanged; rows off screen
     * pick up the new map when getView binds them. Child views are indexed from the first visible
     * position, so with positions 10 to 14 visible, position 12 is child 2.
     */
    fun updateVisibleGuide(newMap: Map<Int, String>, view: TvChannelListView) {
        if (guideMap != newMap) {
            guideMap = newMap
            val firstVisible = view.firstVisiblePosition
            val lastVisible = view.lastVisiblePosition

            for (i in firstVisible..lastVisible) {
                val child = view.getChildAt(i - firstVisible)
                val tag = child?.tag
                val holder = tag as? ChannelItemHolder

                val stream = streams.getOrNull(i)

                if (holder != null && stream != null) {
                    val guideName = newMap[stream.streamId]
                    if (guideName != null) {
                        holder.epgInfo.text = guideName
                        holder.epgInfo.setTextColor(Color.parseColor("#E0E0E0"))
                    } else {
                        holder.epgInfo.text = "Sem Informação no Guia"
                        holder.epgInfo.setTextColor(Color.LTGRAY)
                    }
                }
            }
        }
    }

    /**
     * Compares only the ordered stream ids. A redraw happens when ids are added, removed or
     * reordered, while a list with the same ids but changed fields is stored without redrawing the
     * rows already shown.
     */
    fun setStreams(list: List<XtreamStream>) {
        val oldList = mutableListOf<Int?>().apply {
            for (stream in streams) {
                add(stream.streamId)
            }
        }

        val newList = mutableListOf<Int?>()
        for (stream in list) {
            newList.add(stream.streamId)
        }

        if (oldList != newList) {
            streams = list
            notifyDataSetChanged()
        } else {
            streams = list
        }
    }

    override fun getCount(): Int {
        return streams.size
    }

    override fun getItem(position: Int): Any? {
        return streams.getOrNull(position)
    }

    /**
     * The stream id keeps a row's id tied to its channel when rows move, as hasStableIds promises;
     * the position is used only when the id is null.
     */
    override fun getItemId(position: Int): Long {
        return (streams.getOrNull(position)?.streamId ?: position).toLong()
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: ChannelItemHolder

        if (convertView == null) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.item_channel, parent, false)
            holder = ChannelItemHolder(view)
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as ChannelItemHolder
        }
        val stream = streams[position]
        val isSelected = position == selectedPosition
        holder.itemView.isSelected = isSelected

        val streamId = stream.streamId
        val playingIndicator = holder.playingIndicator
        // A null id never matches, so a stream without an id never shows the marker.
        if (streamId != null && streamId == playingStreamId) {
            playingIndicator.visibility = View.VISIBLE
            playingIndicator.setImageResource(R.drawable.animacao_equalizador)
            (playingIndicator.drawable as? Animatable)?.start()
        } else {
            (playingIndicator.drawable as? Animatable)?.stop()
            // The animation is stopped before the drawable is cleared, so a recycled row does not
            // keep animating after it is rebound to a stream that is not playing.
            playingIndicator.visibility = View.INVISIBLE
            playingIndicator.setImageDrawable(null)
        }

        val number = position + 1
        // Numbers come from the list position, not the stream id: position 4 gives "005", and from
        // position 999 the text grows past three digits, as in "1000".
        holder.channelNum.text = number.toString().padStart(3, '0')

        val streamName = stream.name
        val channelNameText = streamName ?: "Sem Nome"
        holder.channelName.text = channelNameText
        holder.channelName.isSelected = (position == selectedPosition)

        holder.favorite.visibility = if (stream.isFavorite) View.VISIBLE else View.GONE

        val tvArchive = stream.tvArchive
        // The catch-up badge shows when tvArchive is 1 or, failing that, when tvArchiveDuration is
        // positive; a null duration counts as no archive.
        val logBadgeVisibility = if (tvArchive == 1) {
            View.VISIBLE
        } else {
            val tvArchiveDuration = stream.tvArchiveDuration
            if (tvArchiveDuration != null && tvArchiveDuration > 0) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        holder.catchup.visibility = logBadgeVisibility

        val guideName = guideMap[stream.streamId]
        if (guideName != null) {
            holder.epgInfo.text = guideName
            holder.epgInfo.setTextColor(Color.parseColor("#E0E0E0"))
        } else {
            holder.epgInfo.text = if (guideMap.isEmpty()) "Carregando programação..." else "Sem Informação no Guia"
            holder.epgInfo.setTextColor(Color.LTGRAY)
        }

        // Logo file name: lowercase, no accents, no |tags|, only letters and digits
        val normalizedName = stream.name?.let { rawName ->
            val lowercaseName = rawName.lowercase()

            // For "|PT| Canal Ação 2", lowercasing gives "|pt| canal ação 2". NFD then splits ç
            // and ã into a base letter plus a mark, and the marks are stripped. Next "|pt|" is
            // dropped and the spaces go, giving "canalacao2". A null name yields an empty string,
            // so the URL becomes the base followed only by ".webp".
            val normalizedForm = Normalizer.Form.NFD
            val normalizedName = Normalizer.normalize(lowercaseName, normalizedForm)

            val diacriticPattern = Pattern.compile("[\\p{InCombiningDiacriticalMarks}]")
            var cleanedName = diacriticPattern.matcher(normalizedName).replaceAll("")

            val prefixPattern = Pattern.compile("\\|.*?\\|")
            cleanedName = prefixPattern.matcher(cleanedName).replaceAll("")

            val prefixPattern2 = Pattern.compile("\\s+")
            cleanedName = prefixPattern2.matcher(cleanedName).replaceAll("")

            val prefixPattern3 = Pattern.compile("[^a-z0-9]")
            prefixPattern3.matcher(cleanedName).replaceAll("")
        } ?: ""

        val builder = ApiClient.logoBaseUrl + normalizedName + ".webp"

        holder.run {
            val escapedUrl = builder

            // Logos decode at 60x45 in RGB_565 to save memory. The transparent placeholder and
            // error drawables blank a recycled row's old logo while the new one loads or when
            // every load fails.
            val requestOptions = RequestOptions().override(60, 45)
                .format(DecodeFormat.PREFER_RGB_565).skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .dontAnimate()
                .placeholder(ColorDrawable(0))
                .error(ColorDrawable(0))

            // The fallback request is built only when the stream supplies a non-empty icon URL.
            val streamIconRequest = if (!stream.streamIcon.isNullOrEmpty()) {
                val iconHeaders = LazyHeaders.Builder()
                iconHeaders.a()
                Glide.with(itemView.context).load(GlideUrl(stream.streamIcon, iconHeaders.build())).apply(requestOptions)
            } else {
                null
            }

            val logoHeaders = LazyHeaders.Builder()
            logoHeaders.a()
            val requestBuilder = Glide.with(itemView.context).load(GlideUrl(escapedUrl, logoHeaders.build())).apply(requestOptions)

            // The stream's own icon is used when the generated logo fails to load
            if (streamIconRequest != null) {
                requestBuilder.error(streamIconRequest).into(channelLogo)
            } else {
                requestBuilder.into(channelLogo)
            }
        }

        // A new listener is set on each bind so that a recycled row acts on the stream it now
        // shows.
        holder.itemView.setOnClickListener(ClickHandler(stream, 7, this))
        return view
    }
}
