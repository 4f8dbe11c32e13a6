/*
 * Adapts a list of CountryModel to an Android spinner, showing each country's name both in the
 * collapsed view and in a separate dropdown row layout. The adapter keeps its own list, which
 * setCountries replaces whole, and getCount, getItem and both view methods read that list rather
 * than the ArrayAdapter's internal storage. Each row view keeps a holder in its tag, so a recycled
 * view is reused only when its tag holds the matching holder type; otherwise a fresh layout is
 * inflated.
 */
package io.fenlenix.neeogames.screen.ui.signup.country

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.fenlenix.neeogames.eth.R as AppR
import io.fenlenix.neeogames.eth.R
import io.fenlenix.neeogames.model.domain.CountryModel

class CountrySpinnerAdapter(context: Context, resource: Int) : ArrayAdapter<CountryModel>(context, resource) {
    /**
     * Starts empty, so getCount returns 0 until setCountries is called.
     */
    private var countries: List<CountryModel> = mutableListOf()


    private fun bindView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        val holder: CountryViewHolder
        val view: View
        // The tag type check stops a row inflated from the dropdown layout from being reused as
        // the collapsed view, since either kind of row may come back as convertView.
        if (convertView != null && convertView.tag is CountryViewHolder) {
            view = convertView
            holder = convertView.tag as CountryViewHolder
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_spinner_country, parent, false)
            holder = CountryViewHolder(view)
            view.tag = holder
        }

        holder.bind(getCountry(position))
        return view
    }

    private fun bindDropDownView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        val holder: CountryDropDownViewHolder
        val view: View
        if (convertView != null && convertView.tag is CountryDropDownViewHolder) {
            view = convertView
            holder = convertView.tag as CountryDropDownViewHolder
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_spinner_country_dropdown, parent, false)
            holder = CountryDropDownViewHolder(view)
            view.tag = holder
        }

        holder.bind(getCountry(position))
        // Row 0 gets defaultMarginOneAndHalf on top and every other row gets defaultMarginHalf,
        // with defaultMarginHalf always at the bottom. Padding is set on every bind because a
        // recycled view still carries the padding from its previous position.
        val topPadding: Int = when (position) {
            0 -> view.context.resources.getDimensionPixelSize(R.dimen.defaultMarginOneAndHalf)
            else -> view.context.resources.getDimensionPixelSize(R.dimen.defaultMarginHalf)
        }
        view.setPadding(
            0,
            topPadding,
            0,
            view.context.resources.getDimensionPixelSize(R.dimen.defaultMarginHalf)
        )
        return view
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the current list.
     */
    fun getCountry(position: Int) = countries[position]

    /**
     * Stores the given list reference, not a copy, then notifies so the spinner redraws its rows.
     */
    fun setCountries(counties: List<CountryModel>) {
        countries = counties
        notifyDataSetChanged()
    }

    override fun getCount() = countries.size
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup) =
        bindDropDownView(position, convertView, parent)

    override fun getItem(position: Int) = getCountry(position)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup) =
        bindView(position, convertView, parent)

    /**
     * Extends RecyclerView.ViewHolder only to hold itemView, and bind looks up countryName again
     * on every call.
     */
    inner class CountryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(country: CountryModel) {
            itemView.findViewById<TextView>(AppR.id.countryName).text = country.countryName
        }
    }

    inner class CountryDropDownViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(country: CountryModel) {
            itemView.findViewById<TextView>(AppR.id.countryName).text = country.countryName
        }
    }
}
