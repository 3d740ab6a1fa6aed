/*
 * Binds a list of items into RecyclerView rows in one of three layouts, fixed by type at
 * construction: horizontal league tabs (0), vertical league tabs (1) or category names (any other
 * value). onCreateViewHolder inflates the row for that type, and onBindViewHolder sets its text
 * and colour and attaches focus and click listeners that receive the adapter or holder.
 * selectedPosition is the shared state the colour helpers compare row positions against, and every
 * helper applies the same priority: focused white, then selected accent, then grey. Types 0 and 1
 * expect LeagueTab items and the rest expect String items, so any other item class fails with a
 * ClassCastException when bound.
 */
package app.leagues

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.livetv.handlers.CategoryViewHolder
import app.livetv.handlers.ClickHandler
import app.livetv.handlers.FocusChangeListener
import app.livetv.handlers.FocusListener
import app.livetv.handlers.LeagueTabHandler
import app.livetv.handlers.LiveActionHandler
import com.mm.droid.livetv.btvapk.data.LeagueTab
import com.mm.droid.livetv.tve.R

// type 0: horizontal league tabs, 1: vertical league tabs, otherwise: category names
class LeagueTabAdapter private constructor(
    val tabs: List<Any>,
    @JvmField val listener: Function<*>,
    val type: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Compared with a row's position to pick the accent colour, starting at the first row; it is a
     * public field, so code outside the adapter can read and set it.
     */
    @JvmField var selectedPosition = 0

    /**
     * Only the listener's Function side is kept, and the caller chooses the layout type.
     */
    constructor(tabs: List<Any>, listener: LeagueTabHandler, type: Int) : this(tabs, listener as Function<*>, type)

    /**
     * This constructor always passes type 2, which falls into the category branch of every when.
     */
    constructor(tabs: List<Any>, listener: LiveActionHandler) : this(tabs, listener as Function<*>, 2)

    init {
        // Stable ids come from getItemId, which returns the row position.
        setHasStableIds(true)
    }

    override fun getItemCount() = when (type) {
        0 -> tabs.size
        1 -> tabs.size
        else -> tabs.size
    }

    /**
     * The id equals the position in every type, so row 3 has id 3, and inserting an item shifts
     * the ids of every row after it.
     */
    override fun getItemId(position: Int): Long = when (type) {
        0 -> position.toLong()
        1 -> position.toLong()
        else -> position.toLong()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (type) {
            0 -> {
                val tabViewHolder = holder as TextViewHolder
                val title = (tabs[position] as LeagueTab).name
                tabViewHolder.textView.text = title
                bindTabColor(tabViewHolder, this, tabViewHolder.textView.isFocused)
                // New listeners are built on each bind and replace the ones left on a reused
                // holder.
                tabViewHolder.textView.onFocusChangeListener = FocusChangeListener(tabViewHolder, 5, this)
                tabViewHolder.textView.setOnClickListener(ClickHandler(tabViewHolder, 11, this))
            }
            1 -> {
                val verticalViewHolder = holder as VerticalTabViewHolder
                val leagueTab = tabs[position] as LeagueTab
                verticalViewHolder.textView.text = leagueTab.name

                // Selection is judged from the position at bind time; clearing itemView.isSelected
                // means the selected state shows only through the text colour.
                val isSelected = position == selectedPosition
                verticalViewHolder.itemView.isSelected = false
                bindVerticalColor(
                    verticalViewHolder,
                    isSelected,
                    verticalViewHolder.itemView.isFocused
                )
                verticalViewHolder.itemView.setOnClickListener(
                    TabOrDialogClickListener(this, verticalViewHolder, leagueTab, 0)
                )
                // The listener receives the selection state as a value computed during this bind,
                // not a reference to selectedPosition.
                verticalViewHolder.itemView.onFocusChangeListener =
                    TabFocusChangeListener(verticalViewHolder, isSelected)
            }
            else -> {
                val categoryHolder = holder as CategoryViewHolder
                categoryHolder.categoryName.text = tabs[position] as String
                bindCategoryColor(categoryHolder, position, this, categoryHolder.itemView.isFocused)
                categoryHolder.itemView.onFocusChangeListener =
                    FocusListener(categoryHolder, position, this)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (type) {
            0 -> {
                // The cast requires the root of item_league_tab_new to be a TextView.
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_league_tab_new, parent, false) as TextView
                TextViewHolder(view)
            }
            1 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_league_vertical, parent, false)
                VerticalTabViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_category, parent, false)
                // Unlike types 0 and 1, the category click handler is attached once at creation
                // rather than on every bind.
                CategoryViewHolder(view).also { categoryHolder ->
                    view.setOnClickListener(ClickHandler(categoryHolder, 0, this))
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun bindTabColor(viewHolder: TextViewHolder, adapter: LeagueTabAdapter, focused: Boolean) {
            // bindingAdapterPosition is -1 when the holder has no adapter position.
            val isSelected = viewHolder.bindingAdapterPosition == adapter.selectedPosition
            viewHolder.textView.setTextColor(
                when {
                    focused -> Color.WHITE
                    isSelected -> viewHolder.textView.context.getColor(R.color.c_accent)
                    else -> Color.parseColor("#AAAAAA")
                }
            )
        }

        @JvmStatic
        fun bindVerticalColor(viewHolder: VerticalTabViewHolder, isSelected: Boolean, focused: Boolean) {
            // Unlike the other helpers, this one takes the selection state from the caller instead
            // of reading selectedPosition.
            when {
                focused -> viewHolder.textView.setTextColor(Color.WHITE)
                isSelected -> viewHolder.textView.setTextColor(
                    viewHolder.textView.context.getColor(R.color.c_accent)
                )
                else -> viewHolder.textView.setTextColor(Color.parseColor("#AAAAAA"))
            }
        }

        @JvmStatic
        fun bindCategoryColor(viewHolder: CategoryViewHolder, position: Int, adapter: LeagueTabAdapter, focused: Boolean) {
            // A -1 position falls back to the passed position, so row 2 still gets the accent
            // colour when selectedPosition is 2.
            val isSelected = (viewHolder.bindingAdapterPosition.takeIf { it != -1 } ?: position) == adapter.selectedPosition
            viewHolder.categoryName.setTextColor(
                when {
                    focused -> Color.WHITE
                    isSelected -> viewHolder.categoryName.context.getColor(R.color.c_accent)
                    else -> Color.parseColor("#AAAAAA")
                }
            )
        }
    }
}
