package com.alvara.primeshots;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

/**
 * Shows the terms page in a WebView. The AsyncTask does no background work and only orders the
 * steps: show the dialog, then load the page, then dismiss the dialog once the page finishes.
 */
public class LegalCompliance extends Fragment {

    View root;
    WebView webView;
    ProgressDialog pDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TypefaceUtil.overrideFont(getActivity(), "MONOSPACE", "fonts/Roboto-Condensed.ttf");
        TypefaceUtil.overrideFont(getActivity(), "SERIF", "fonts/Roboto-Condensed.ttf");
        TypefaceUtil.overrideFont(getActivity(), "DEFAULT", "fonts/Roboto-Condensed.ttf");
        TypefaceUtil.overrideFont(getActivity(), "SANS_SERIF", "fonts/Roboto-Condensed.ttf");

        // The title view is looked up in the activity's toolbar, so this fragment must be hosted
        // by an activity whose layout has tool_bar with toolbar_title, or this throws a
        // NullPointerException.
        TextView toolbarTxt = (TextView) getActivity().findViewById(R.id.tool_bar).findViewById(R.id.toolbar_title);

        toolbarTxt.setText("TERMS & CONDITIONS");

        // The view must be inflated before the task runs, because onPreExecute looks up the
        // WebView through root.
        root = inflater.inflate(R.layout.fragment_web_tcs, container, false);
        new LegalCompliance.ShowTC().execute();
        Animation anim = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.push_left_in);
        root.startAnimation(anim);
        return root;
    }

    private class ShowTC extends AsyncTask<Void, Void, Void> {

        public ShowTC() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            //this is where we can show the progress bar...
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading...");
            pDialog.setCancelable(false);
            pDialog.show();
            // The WebView is fetched here and not in onCreateView, so webView stays null until the
            // task starts.
            webView = (WebView) root.findViewById(R.id.webView);
            webView.getSettings().setJavaScriptEnabled(true);
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            return null; //return is just needed for the sake of standard...
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // The client is set after loadUrl. The finish callback can still fire because loading
            // runs asynchronously on the same UI thread. If the page never finishes, the
            // non-cancelable dialog stays up.
            webView.loadUrl("https://www.terms-host.example/tc");
            webView.setWebViewClient(new WebViewClient(){
                public void onPageFinished(WebView view, String url){
                    super.onPageFinished(view, url);
                    // The dialog is dismissed here, or with the view. A page that fails to load and
                    // never reports finished leaves the dialog showing until then.
                    if (pDialog!=null)
                        if (pDialog.isShowing())
                            pDialog.dismiss();
                }
            });
            webView.setBackgroundColor(getResources().getColor(R.color.ColorOpenPrimary));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A page still loading leaves the dialog up; it goes with the view, and a new view shows
        // its own.
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
    }
}
