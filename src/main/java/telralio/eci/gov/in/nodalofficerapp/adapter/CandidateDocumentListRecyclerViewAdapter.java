/*
 * Lists a candidate's documents as numbered rows, each with a view button and a download button.
 * RecyclerView's create and bind callbacks delegate to inflateViewHolder and bindViewHolder, and
 * binding attaches click listeners that first check network access through CommonUtils. Viewing
 * passes the trimmed document URL to WebViewActivity through the hosting BaseActivity. Downloading
 * runs DownloadDocumentTask, which shows progress, saves the file in a candidatedocs folder on
 * external storage and toasts the outcome. The context must be a BaseActivity, because the
 * listeners and the task cast it to call its methods.
 */
package telralio.eci.gov.in.nodalofficerapp.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import telralio.eci.gov.in.nodalofficerapp.BaseActivity;
import telralio.eci.gov.in.nodalofficerapp.R;
import telralio.eci.gov.in.nodalofficerapp.api.model.CandidateDocument;
import telralio.eci.gov.in.nodalofficerapp.b.CommonUtils;
import telralio.eci.gov.in.nodalofficerapp.features.activity.WebViewActivity;

public class CandidateDocumentListRecyclerViewAdapter extends RecyclerView.Adapter {

    /**
     * View instances
     */
    @BindView(R.id.rl_cand_docs)
    RelativeLayout rl_cand_docs;
    /**
     * Context of the hosting activity
     */
    private final Context context;
    /**
     * List of Documents to show on the screen
     */
    private ArrayList<CandidateDocument> documents;
    /**
     * View instances
     */
    private RecyclerView recyclerView;

    /**
     * Keeps the caller's list reference rather than a copy, so later edits to that list are what
     * this adapter reads.
     */
    public CandidateDocumentListRecyclerViewAdapter(Context context, ArrayList<CandidateDocument> documents, RecyclerView recyclerView) {
        this.context = context;
        this.documents = documents;
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        return documents.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * attachToRoot is false because RecyclerView adds the row to its parent itself, and viewType
     * is ignored because every row uses the same layout.
     */
    public DocumentViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_doc_list_item, parent, false);
        return new DocumentViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates DocumentViewHolder instances.
        bindViewHolder((DocumentViewHolder) holder, position);
    }

    public void bindViewHolder(final DocumentViewHolder holder, int position) {

        // Final so both click listeners can capture this row's document. Rebinding a recycled
        // holder replaces its listeners, so a click acts on the document now shown in that row.
        final CandidateDocument document = documents.get(position);

        // Rows are numbered from one, so position 0 reads "Document 1".
        holder.docName.setText("Document " + (position+1));

        holder.viewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Without a connection nothing is opened, and the else branch shows the shared
                    // network error dialog instead.
                    if (CommonUtils.isNetworkAvailable(context)) {

                        // Because of the trim, a URL made only of spaces counts as empty and gets
                        // the no-attachment message. A null URL throws here, and the catch shows
                        // that same message.
                        String documentUrl = document.getUrl().toString().trim();
                        if (!TextUtils.isEmpty(documentUrl)) {
                            Bundle bundle = new Bundle();
                            // WebViewActivity receives the address under the key "URL".
                            bundle.putString("URL", documentUrl);
                            ((BaseActivity) context).openActivity(WebViewActivity.class, bundle);
                        }
                        else {
                            ((BaseActivity) context).showMessage(holder.docName, ""+context.getResources().getString(R.string.no_attachment));
                        }
                    } else {
                        CommonUtils.showNetworkErrorDialog(context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ((BaseActivity)context).showMessage(holder.docName, ""+context.getResources().getString(R.string.no_attachment));
                }

            }
        });

        holder.downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (CommonUtils.isNetworkAvailable(context)) {
                        String documentUrl = document.getUrl().toString().trim();
                        // Unlike viewing, there is no empty check here. An empty or malformed URL
                        // fails inside doInBackground and is reported as "Something went wrong".
                        new DownloadDocumentTask().execute(documentUrl);
                    } else {
                        CommonUtils.showNetworkErrorDialog(context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ((BaseActivity)context).showMessage(holder.docName, ""+context.getResources().getString(R.string.no_attachment));
                }

            }
        });
    }

    /**
     * Finds the name text and the two icon buttons once per inflated row, so later binds reuse
     * them without repeating the lookups.
     */
    public class DocumentViewHolder extends RecyclerView.ViewHolder {

        TextView docName;
        /**
         * View instances
         */
        ImageView viewButton;
        ImageView downloadButton;

        public DocumentViewHolder(View itemView) {
            super(itemView);

            docName = itemView.findViewById(R.id.tv_doc_name);
            viewButton = itemView.findViewById(R.id.iv_view);
            downloadButton = itemView.findViewById(R.id.iv_download);

        }
    }

    /**
     * Downloads one link per execution. onPreExecute shows progress on the UI thread,
     * doInBackground copies the file off that thread, and onPostExecute passes the result text to
     * showResult.
     */
    private class DownloadDocumentTask extends AsyncTask<String, String, String> {

        private String fileName;
        private String directoryPath;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ((BaseActivity)context).showProgress();
        }


        /**
         * Ends the progress started in onPreExecute, then toasts either the saved path or the
         * failure text.
         */
        protected void showResult(String result) {
            ((BaseActivity)context).hideProgress();
            Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
        }


        /**
         * Only links[0] is used. Any exception along the way is caught and turned into the failure
         * text.
         */
        protected String doInBackground(String... links) {
            try {


                URL url = new URL(links[0]);

                URLConnection connection = url.openConnection();
                connection.connect();
                // The size comes from this first connection, while the bytes are read through a
                // second stream that url.openStream opens. The size is used only for progress
                // percentages.
                int lengthOfFile = connection.getContentLength();

                // download the file
                InputStream input = new BufferedInputStream(url.openStream(), 8192);
                // The timestamp prefix stops two downloads of the same name from overwriting each
                // other, as long as they start in different seconds.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss");
                String currentDateAndTime = sdf.format(new Date());

                // Takes everything after the last slash, and with no slash lastIndexOf gives -1,
                // so the whole link becomes the name. A link ending in /report.pdf is saved as the
                // timestamp, an underscore, then report.pdf.
                fileName = links[0].substring(links[0].lastIndexOf('/') + 1, links[0].length());
                fileName = currentDateAndTime + "_" + fileName;
                directoryPath = Environment.getExternalStorageDirectory() + File.separator + "candidatedocs/";
                File f = new File(directoryPath);
                // mkdirs also creates any missing parent folders. If creation fails, opening the
                // output stream throws and the catch returns the failure text.
                if (!f.exists()) {
                    f.mkdirs();
                }
                OutputStream output = new FileOutputStream(directoryPath + fileName);

                byte data[] = new byte[1024];
                long total = 0;
                int count;
                // read returns -1 at end of stream. Each pass writes only the count bytes actually
                // read, since the last chunk may not fill the 1024-byte buffer.
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // Share of bytes read so far: 2048 of 8192 gives 25.
                    publishProgress("" + (int) ((total * 100) / lengthOfFile));
                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();
                // showResult toasts this text, or the failure text below.
                return "Downloaded at: " + directoryPath + fileName;
            } catch (Exception e) {
                ((BaseActivity) context).hideProgress();
                return "Something went wrong";
            }
        }


        /**
         * Runs on the UI thread after doInBackground returns, so the toast and the progress change
         * happen there.
         */
        @Override
        protected void onPostExecute(String result) {
            showResult(result);
        }
    }

}
