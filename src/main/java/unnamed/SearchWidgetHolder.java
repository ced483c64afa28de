package unnamed;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.themestime.mac.ui.launcher.R;

/** The search bar widget (10006): a tap opens the device's web search. */
public final class SearchWidgetHolder {
    public final View view;

    public SearchWidgetHolder(Context context) {
        this.view = LayoutInflater.from(context).inflate(R.layout.search_widget, null, false);
        this.view.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
            intent.putExtra(SearchManager.QUERY, "");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                v.getContext().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
