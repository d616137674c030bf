/*
 * Shows a list of industries and returns the position of the tapped row to the caller,
 * highlighting the row whose index came in the launch intent. onCreate reads that index before the
 * layout is set, so setupViews builds the adapter with it, and IndustryAdapter draws the icon and
 * text colour for that row. A footer under the list opens a dialog with report and cancel buttons;
 * report shows a toast and closes the dialog, cancel just closes it.
 */
package com.ixtezo.job.push.findjob;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtezo.job.push.R;
import com.ixtezo.job.push.data.ConstantManager;
import com.ixtezo.job.push.base.BaseActivity;
import com.ixtezo.job.push.io.bean.skbean.TableConstant;
import com.ixtezo.job.push.utils.ToastUtil;
import com.ixtezo.job.push.utils.LogUtils;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.a_activity_selector_company_industry)
public class SelectorCompanyIndustryActivity extends BaseActivity {
    @ViewById(R.id.lv_company_industry)
    ListView industryList;
    @ViewById(R.id.title_iv_back)
    ImageView backButton;
    @ViewById(R.id.title_tv_text)
    TextView titleView;
    // 拥有的行业
    List<TableConstant>industries;
    // 选择的行业
    private int selectedIndex;
    public static final int RESULT_INDUSTRY_SELECTED =23 ;
    // 行业
    private String[] industryNames;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -1 is the default when the caller sends no index, and it matches no row, so nothing is
        // highlighted.
        selectedIndex=getIntent().getIntExtra("data_industry_currentitem",-1);
    }

    @Override
    protected void initData() {

    }

    @AfterViews
    void setupViews(){
        titleView.setText("公司行业");
        // The list holds whatever ConstantManager returns for key 63; a null result shows as an
        // empty list because of the adapter's checks.
        industries=ConstantManager.getInstance().getConstants(63);
        final IndustryAdapter adapter = new IndustryAdapter();
        industryList.setAdapter(adapter);
        // 找不到行业的布局
        View endView = View.inflate(context,R.layout.a_item_industry_endview,null);
        // 控件
        TextView reportView = (TextView) endView.findViewById(R.id.tv_alert_add_industry_dialog);
        // 添加到列表尾部
        industryList.addFooterView(endView, null, false);
        // 点击事件
        reportView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                View reportDialogView = View.inflate(context, R.layout.a_view_report_input,null);
                builder.setView(reportDialogView);
                final Dialog dialog = builder.create();
                dialog.show();
                EditText industryInputView = (EditText) reportDialogView.findViewById(R.id.et_input);
                View reportSubmitView = reportDialogView.findViewById(R.id.tv_report);
                reportSubmitView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtil.showToast(context,"上报成功");
                        dialog.dismiss();
                    }
                });
                View cancelView = reportDialogView.findViewById(R.id.tv_cancel);
                cancelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });
        industryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no header views, position equals the index into industries: tapping the
                // third row sends 2 under "data_industry_currentitem_name" with result code 23.
                selectedIndex=position;
                adapter.notifyDataSetChanged();
                Intent data=new Intent();
                data.putExtra("data_industry_currentitem_name",position);
                setResult(RESULT_INDUSTRY_SELECTED,data);
                finish();
            }
        });
    }

    @Click(R.id.title_iv_back)
    void onBackClick(){
        // Leaving without setResult gives the caller RESULT_CANCELED.
        finish();
    }

    private class IndustryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list gives zero rows, so getView runs only when industries is non-null.
            return industries!=null? industries.size():0;
        }

        @Override
        public Object getItem(int position) {
            return industries!=null?industries.get(position):null;
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as its id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row layout is inflated once and its two child views are cached in a ViewHolder
            // tag, which recycled rows reuse.
            if (convertView==null){
                holder=new ViewHolder();
                convertView=View.inflate(context,R.layout.a_item_industry,null);
                holder.iconView = (ImageView) convertView.findViewById(R.id.iv_industry_selected_icon);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_industry_name);
                convertView.setTag(holder);
            }else{
                holder= (ViewHolder) convertView.getTag();
            }
            LogUtils.log("position:"+position+"current:"+selectedIndex);
            // Every bind sets both the icon visibility and the text colour, so a recycled row that
            // was highlighted is reset when it shows another position.
            holder.iconView.setVisibility(position==selectedIndex?View.VISIBLE:View.GONE);
            holder.nameView.setTextColor(getResources().getColor(position==selectedIndex? R.color.app_green: R.color.app_black));
            holder.nameView.setText(industries.get(position).getName());
            return convertView;
        }
    }

    /**
     * Per-row cache of the name text and check icon, stored as the row view's tag.
     */
    public class ViewHolder{
        TextView nameView;
        ImageView iconView;
    }

}
