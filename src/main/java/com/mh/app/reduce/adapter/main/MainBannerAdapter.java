/*
 * Feeds a banner carousel from a list of drawable resource ids. Each page inflates its own
 * MainBannerBinding in onCreateHolder, and onBindView paints that page's card background with the
 * drawable for the page's id.
 */
package com.mh.app.reduce.adapter.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.mh.app.reduce.databinding.MainBannerBinding;
import com.mh.app.reduce.util.ViewHolderHelper;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class MainBannerAdapter extends BannerAdapter<Integer, MainBannerAdapter.ViewHolder> {

    private final Context context;
    private final LayoutInflater inflater;

    public MainBannerAdapter(Context ctx, List<Integer> datas) {
        super(datas);
        this.context = ctx;
        // The inflater is built once from the stored context and reused for every page the banner
        // creates.
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the banner's list attaches the returned view itself.
        MainBannerBinding binding = MainBannerBinding.inflate(inflater, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindView(ViewHolder holder, Integer data, int position, int size) {
        // data is read as a drawable resource id, so an id missing from the app's resources makes
        // getDrawable throw.
        holder.binding.card.setBackgroundDrawable(context.getResources().getDrawable(data));
    }

    static class ViewHolder extends ViewHolderHelper<MainBannerBinding> {

        public ViewHolder(MainBannerBinding binding) {
            super(binding);
        }
    }
}
