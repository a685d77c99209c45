/*
 * Drives a two-row RecyclerView for a project home screen: row 0 is a header card with the
 * project's name, dates, manager, status and icon, and row 1 is a single grid of modules. The
 * owner supplies data through setProjectData, setModuleBeanList and setThemeItem, and these are
 * only read when a row is bound, so a change shows after the rows are bound again. Taps anywhere
 * in either row are forwarded to one OnRecyclerViewListener, and each callback checks that a
 * listener is set.
 */
package com.alranex.powerpms.view.adapter.project;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alranex.powerpms.R;
import com.alranex.powerpms.application.AppCurrentUser;
import com.alranex.powerpms.application.MainApplication;
import com.alranex.powerpms.application.PublicResources;
import com.alranex.powerpms.entity.ModuleBean;
import com.alranex.powerpms.entity.ProjectBean;
import com.alranex.powerpms.tool.CircleImageView;
import com.alranex.powerpms.tool.SodukuGridView;
import com.alranex.powerpms.utils.ImageLoadUtlis;
import com.alranex.powerpms.utils.MyLog;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 GridView单栏样式
 */
public class ProjectMainAdapter extends RecyclerView.Adapter {
    private static final String TAG = "ProjectMainAdapter";
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_GRID = 1;
    /**
     * Optional; every call site checks it for null, so taps do nothing until a listener is set.
     */
    private OnRecyclerViewListener onRecyclerViewListener;
    private LayoutInflater mInflater;
    private Context context;
    /**
     * Index into PublicResources.ProjectThemeImgs when the header is bound, so it must stay within
     * that array's bounds.
     */
    private int ThemeItem = 0;//风格参数
    /**
     * Read once in the constructor; the header's icon URLs are built by appending a file path and
     * the project's icon id to it.
     */
    private String siteUrl = "";//网站地址
    private ProjectBean projectData;//项目数据
    /**
     * Overwritten on every header bind from the project's EPS type, and set to -1 when that value
     * cannot be parsed.
     */
    private int ProjectEpsType = -1;//项目EPS分类
    private List<ModuleBean> moduleBeanList = new ArrayList<>();//模块数据列表
    /**
     * Indexed by the numeric project status id, so id 0 maps to the first entry and id 4 to the
     * last.
     */
    public static final String[] StateData = {"立项", "执行", "完成", "关闭", "终止"};

    public int getThemeItem() {
        return ThemeItem;
    }

    public ProjectBean getProjectData() {
        return projectData;
    }

    public void setProjectData(ProjectBean projectData) {
        this.projectData = projectData;
    }

    public List<ModuleBean> getModuleBeanList() {
        return moduleBeanList;
    }

    public void setModuleBeanList(List<ModuleBean> moduleBeanList) {
        this.moduleBeanList = moduleBeanList;
    }

    public void setThemeItem(int themeItem) {
        ThemeItem = themeItem;
    }

    public ProjectMainAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        // Captured at construction, so a later change to the current user's site does not reach an
        // existing adapter.
        siteUrl = AppCurrentUser.getInstance().getSiteInfo().getSiteUrl();
    }

    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    @Override
    public int getItemViewType(int position) {
        //第0项为HeadViewHolder，其余为GridViewHolder
        if (position == 0) {
            return TYPE_HEAD;
        } else {
            return TYPE_GRID;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEAD) {
            View view = mInflater.inflate(R.layout.project_home_item_head, parent, false);
            return new HeadViewHolder(view);
        } else {
            // The grid row uses its own layout, whose SodukuGridView is found by id in
            // GridViewHolder.
            View view = mInflater.inflate(R.layout.gridview, parent, false);
            return new GridViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeadViewHolder) {
            HeadViewHolder headViewHolder = (HeadViewHolder) holder;
            // Runs even when projectData is null, so the theme background is applied before any
            // project arrives.
            headViewHolder.relativeLayout.setBackgroundResource(PublicResources.ProjectThemeImgs[ThemeItem]);

            if (projectData != null) {
                String startDate = projectData.getTarget_start_date() == null ? "" : projectData.getTarget_start_date();
                // Null dates become empty strings, and a date longer than ten characters is cut to
                // its first ten, so a value with a time part shows only the leading ten
                // characters.
                String stopDate = projectData.getTarget_end_date() == null ? "" : projectData.getTarget_end_date();
                //项目名称
                headViewHolder.tvTitle.setText("" + projectData.getProject_name());
                //Title
                headViewHolder.tvTitle.setText("" + projectData.getProject_name());
                //开工日期       
                headViewHolder.tvStartDate.setText("开工：" + (startDate.length() > 10 ? startDate.substring(0, 10) : startDate));
                //竣工日期       
                headViewHolder.tvStopDate.setText("计划竣工：" + (stopDate.length() > 10 ? stopDate.substring(0, 10) : stopDate));
                //负责人
                headViewHolder.tvPersonInCharge.setText(projectData.getPro_manager_name() != null ? "负责人：" + projectData.getPro_manager_name() : "负责人：");
                //状态, 项目阶段0,立项阶段 1,执行 2,完成 3,关闭(停工),4,终止(项目取消)
                String state = projectData.getProject_status_sid();
                // A null or non-numeric status shows the first state.
                int stateIndex = 0;//默认显示立项状态
                if (state != null) {
                    try {
                        // For example, status "2" gives index 2 and the third label, "7" passes
                        // parsing but fails the range check below, and "x" falls back to 0.
                        stateIndex = Integer.parseInt(state);
                    } catch (NumberFormatException e) {
                        stateIndex = 0;
                    }
                }
                // A status outside the array's range shows the first state.
                if (stateIndex >= 0 && stateIndex < StateData.length) {
                    headViewHolder.tvState.setText("状态：" + StateData[stateIndex]);
                } else {
                    headViewHolder.tvState.setText("状态：" + StateData[0]);
                }

                try {
                    // Any exception is caught, not only a number format error, so a null EPS type
                    // also ends with -1 and a log entry.
                    ProjectEpsType = Integer.parseInt(projectData.getEpsProjType());
                } catch (Exception e) {
                    ProjectEpsType = -1;
                    MyLog.d("ProjectMainAdapter", "项目Eps分类id解析失败" + e);
                }
                // For any type other than 1, including -1 from a failed parse, the four detail
                // rows are made visible; for type 1 they keep the visibility they already had.
                if (ProjectEpsType != 1) {
                    headViewHolder.tvPersonInCharge.setVisibility(View.VISIBLE);
                    headViewHolder.tvState.setVisibility(View.VISIBLE);
                    headViewHolder.tvStartDate.setVisibility(View.VISIBLE);
                    headViewHolder.tvStopDate.setVisibility(View.VISIBLE);
                }
                //项目头像
                MyLog.d("ProjectMainAdapter", "项目头像地址 = " + siteUrl + "/PowerPlat/Control/File.ashx?action=browser&_type=ftp&_fileid=" + projectData.getEpsProjIcon());
                // The same URL that is logged is passed to the image loader with a 120 by 120 size
                // and two mipmap resources for the logo view.
                ImageLoadUtlis.ImageLoad(context, siteUrl + "/PowerPlat/Control/File.ashx?action=browser&_type=ftp&_fileid="
                        + projectData.getEpsProjIcon(), headViewHolder.ivLogo, 120, 120, R.mipmap.img_load_in, R.mipmap.temporary1);
                // The URL is rebuilt at click time from siteUrl and the current projectData, not
                // captured at bind time.
                headViewHolder.ivLogo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onRecyclerViewListener != null) {
                            onRecyclerViewListener.onLogoViewItemClick(siteUrl + "/PowerPlat/Control/File.ashx?action=browser&_type=ftp&_fileid=" + projectData.getEpsProjIcon());
                        }
                    }
                });
            }
        } else if (holder instanceof GridViewHolder) {
            GridViewHolder gridViewHolder = (GridViewHolder) holder;
            // The grid adapter gets the adapter's current module list on each bind, so replacing
            // the list with setModuleBeanList only reaches the grid after the row is bound again.
            gridViewHolder.adapter.setList(moduleBeanList);
            gridViewHolder.gridView.setAdapter(gridViewHolder.adapter);
            gridViewHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (onRecyclerViewListener != null) {
                        // Here position is the cell's index inside the grid, not the RecyclerView
                        // row, and the bean is read back from the grid adapter's own list.
                        onRecyclerViewListener.onViewItemClick(position, (ModuleBean) gridViewHolder.adapter.getList().get(position));
                    }
                }
            });
        }
    }
    @Override
    public int getItemCount() {
        // The count is fixed at two whatever the data holds: one header row and one grid row, even
        // when the module list is empty.
        return 2;
    }

    /**
     * Each grid holder creates one ProjectHomeGridAdapter and keeps it, so rebinding swaps the
     * list on that adapter instead of building a new one.
     */
    public class GridViewHolder extends RecyclerView.ViewHolder {
        private SodukuGridView gridView;
        private ProjectHomeGridAdapter adapter;
        private int position;

        public GridViewHolder(View itemView) {
            super(itemView);
            gridView = (SodukuGridView) itemView.findViewById(R.id.gridView);
            adapter = new ProjectHomeGridAdapter(context);
        }
    }

    /**
     * Taps on the arrow, the details button and the manager, state and date rows all go to
     * onProjectDetails, while a tap on the rest of the row goes to onThemeViewItemClick.
     */
    public class HeadViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private RelativeLayout relativeLayout;//项目风格主体
        private ImageView ivDetails;//“按钮”向上的箭头
        private LinearLayout btnDetails;//点击展开的按钮
        private TextView tvTitle;//项目标题
        private TextView tvPersonInCharge;//负责人
        private TextView tvState;//状态
        private TextView tvStartDate;//开工日期
        private TextView tvStopDate;//竣工日期
        private CircleImageView ivLogo;//项目配图
        private int position;

        public HeadViewHolder(View view) {
            super(view);
            ivDetails = (ImageView) view.findViewById(R.id.ivDetails);
            //按钮
            btnDetails = (LinearLayout) view.findViewById(R.id.btnDetails);
            //项目风格主体
            relativeLayout = (RelativeLayout) view.findViewById(R.id.relativeLayout);
            //项目配图
            ivLogo = (CircleImageView) view.findViewById(R.id.ivLogo);
            //项目标题
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            //负责人
            tvPersonInCharge = (TextView) view.findViewById(R.id.tvPersonInCharge);
            //状态
            tvState = (TextView) view.findViewById(R.id.tvState);
            //开工日期
            tvStartDate = (TextView) view.findViewById(R.id.tvStartDate);
            //竣工日期
            tvStopDate = (TextView) view.findViewById(R.id.tvStopDate);
            //点击事件监听
            tvPersonInCharge.setOnClickListener(this);
            tvState.setOnClickListener(this);
            tvStartDate.setOnClickListener(this);
            tvStopDate.setOnClickListener(this);
            ivDetails.setOnClickListener(this);
            btnDetails.setOnClickListener(this);
            // This listener sits on the whole row view, so it only fires for taps that no child
            // listener handles first.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onRecyclerViewListener != null) {
                        onRecyclerViewListener.onThemeViewItemClick();
                    }
                }
            });
            //设置RelativeLayout的宽和高
            ViewGroup.LayoutParams params = relativeLayout.getLayoutParams();
            // When the application reports a width, the banner takes the full width and a height
            // of width / 2.2, truncated to an int; for example 1080 gives 490. When the width is
            // zero or less, the inflated layout params are set back unchanged.
            if (MainApplication.getInstance().getWidth() > 0) {
                params.width = MainApplication.getInstance().getWidth();
                params.height = (int) (MainApplication.getInstance().getWidth() / 2.2);
                MyLog.d("ProjectMainAdapter", "屏幕宽度为" + MainApplication.getInstance().getWidth());
            }
            relativeLayout.setLayoutParams(params);
        }

        @Override
        public void onClick(View v) {
            // Every case calls the same callback. A view id not listed falls through the switch
            // and does nothing.
            switch (v.getId()) {
                case R.id.ivDetails://向上箭头
                    if (onRecyclerViewListener != null) {
                        onRecyclerViewListener.onProjectDetails();
                    }
                    break;
                case R.id.btnDetails://整个按钮
                    if (onRecyclerViewListener != null) {
                        onRecyclerViewListener.onProjectDetails();
                    }
                    break;
                case R.id.tvPersonInCharge://负责人
                    if (onRecyclerViewListener != null) {
                        onRecyclerViewListener.onProjectDetails();
                    }
                    break;
                case R.id.tvStartDate://开工日期
                    if (onRecyclerViewListener != null) {
                        onRecyclerViewListener.onProjectDetails();
                    }
                    break;
                case R.id.tvState://状态
                    if (onRecyclerViewListener != null) {
                        onRecyclerViewListener.onProjectDetails();
                    }
                    break;
                case R.id.tvStopDate://竣工日期
                    if (onRecyclerViewListener != null) {
                        onRecyclerViewListener.onProjectDetails();
                    }
                    break;
                case R.id.tvTitle://项目标题
                    if (onRecyclerViewListener != null) {
                        onRecyclerViewListener.onProjectDetails();
                    }
                    break;
            }
        }
    }

    /**
     * The owner implements this to handle module taps, logo taps (given the icon URL), detail
     * requests and theme taps from the header.
     */
    public interface OnRecyclerViewListener {
        void onViewItemClick(int position, ModuleBean data);//标签点击监听

        void onLogoViewItemClick(String logoUrl);//Logo标签点击监听

        void onProjectDetails();//项目详情按钮

        void onThemeViewItemClick();//点击风格
    }
}
