/*
 * Turns one mixed list into grid cells. getItemViewType picks a type from each object's class,
 * onCreateViewHolder builds the matching holder, and onBindViewHolder fills emote cells from
 * assets and ad cells through the ads binder chain. The items list is held by reference, not
 * copied, so a screen that changes it must call the notify methods for the grid to update. A tap
 * on an emote cell reports the holder's current adapter position to the EmoteClickListener.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.drarovex.tools.emote.ffroyaldance.R;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;
import java.util.Objects;

import ads.NativeAdBodyBinder;
import ads.NativeAdCallToActionBinder;
import ads.NativeAdHeadlineBinder;
import ads.NativeAdIconBinder;
import ads.NativeAdViewBinder;
import listener.EmoteClickListener;
import model.Emote;

/**
 * The emote grid: Emote items are half-width cells; Integer placeholders (empty ad slots) and
 * loaded NativeAds take the whole row (view types 2 and 3, which the screens' span lookups
 * widen).
 */
public class EmoteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The ids getItemViewType returns and onCreateViewHolder switches on.
     */
    public static final int TYPE_EMOTE = 1;
    public static final int TYPE_AD_SLOT = 2;
    public static final int TYPE_NATIVE_AD = 3;

    public final Context context;
    public final ArrayList<Object> items;
    public final EmoteClickListener listener;

    public EmoteAdapter(Context context, ArrayList<Object> items, EmoteClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        if (item instanceof Integer) {
            return TYPE_AD_SLOT;
        }
        if (item instanceof NativeAd) {
            return TYPE_NATIVE_AD;
        }
        // Any object that is neither Integer nor NativeAd falls through to TYPE_EMOTE and is cast
        // to Emote at bind time, so only those three classes belong in items.
        return TYPE_EMOTE;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_EMOTE) {
            // The click listener is set once per holder here rather than at each bind. It reads
            // the position when the tap happens, so a recycled holder reports its new position;
            // during a removal that position can be RecyclerView.NO_POSITION (-1).
            EmoteHolder holder = new EmoteHolder(inflater.inflate(R.layout.item_emote, parent, false));
            // The position counts the ad slots too: the screens index their mixed list with it.
            holder.itemView.setOnClickListener(v -> listener.onEmoteClick(holder.getBindingAdapterPosition()));
            return holder;
        }
        if (viewType == TYPE_NATIVE_AD) {
            // A loaded ad inflates google_banner_layout, whose ad_view child is filled in
            // onBindViewHolder.
            return new SlotHolder(inflater.inflate(R.layout.google_banner_layout, parent, false));
        }
        // An empty ad slot gets a bare View with no content.
        return new SlotHolder(new View(context));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        // The branch goes by holder class but the casts go by item. Both come from getItemViewType
        // for the same position, so they agree.
        if (holder instanceof EmoteHolder) {
            Emote emote = (Emote) item;
            EmoteHolder emoteHolder = (EmoteHolder) holder;
            Glide.with(context)
                    .load("file:///android_asset/emotes/" + emote.imageName + ".png")
                    .into(emoteHolder.image);
            emoteHolder.name.setText(emote.name);
        } else if (item instanceof NativeAd) {
            populateNativeAd((NativeAd) item, holder.itemView.findViewById(R.id.ad_view));
        }
    }

    /** The same binding chain as the start screen's banner ad. */
    private void populateNativeAd(NativeAd nativeAd, NativeAdView adView) {
        // The binders are nested, so they run innermost first. bindViews gets the adView and the
        // four layout ids, and its result, cast to TextView, goes to bindHeadline. Each result is
        // then cast and passed outward to bindBody and finally bindCallToAction. A null from
        // bindCallToAction hides the icon view; any other result binds the icon and makes it
        // VISIBLE.
        if (NativeAdCallToActionBinder.bindCallToAction(nativeAd,
                (Button) NativeAdBodyBinder.bindBody(nativeAd,
                (TextView) NativeAdHeadlineBinder.bindHeadline(nativeAd,
                (TextView) NativeAdViewBinder.bindViews(adView, R.id.ad_headline, R.id.ad_body, R.id.ad_call_to_action, R.id.ad_app_icon),
                adView), adView)) == null) {
            // requireNonNull throws NullPointerException here if the ad view has no icon view set.
            Objects.requireNonNull(adView.getIconView()).setVisibility(View.GONE);
        } else {
            NativeAdIconBinder.bindIcon(nativeAd, (ImageView) Objects.requireNonNull(adView.getIconView()), adView, View.VISIBLE);
        }
        // The ad is handed to the view only after its asset views have been filled.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Finds the image and name views once per inflated cell, not at every bind.
     */
    static class EmoteHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        EmoteHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_emote);
            name = itemView.findViewById(R.id.tv_name);
        }
    }

    /**
     * The holder for both ad types. It needs no lookups, because binding reads itemView directly.
     */
    static class SlotHolder extends RecyclerView.ViewHolder {
        SlotHolder(View itemView) {
            super(itemView);
        }
    }
}
