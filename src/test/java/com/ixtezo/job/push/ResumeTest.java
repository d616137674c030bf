/*
 * Robolectric tests of the job seeker's resume: creating it, editing it entry by entry, the
 * first-login wizard, viewing it, and form validation. geek() creates a seeker and logs them in.
 * The helpers open the screen an activity started, hand its result back with receiveResult, and
 * fill the work and education forms through their dialogs and pickers. Tests check what reaches
 * server.jobs.resumes, the app's cached MyResume, the validation toasts and length limits, and the
 * salary screen's result extras. Every test phone starts with 1362001, which @After uses to remove
 * the resumes created here.
 */
package com.ixtezo.job.push;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtezo.job.push.findjob.AttachmentActivity_;
import com.ixtezo.job.push.findjob.EditMyResumeActivity_;
import com.ixtezo.job.push.findjob.EducationGreateActivity_;
import com.ixtezo.job.push.findjob.EnterEditMyResumeActivity_;
import com.ixtezo.job.push.findjob.MyAdvantageActivity_;
import com.ixtezo.job.push.findjob.SelectCityActivity_;
import com.ixtezo.job.push.findjob.SelectorCompanyIndustryActivity_;
import com.ixtezo.job.push.findjob.WorkExpCreateActivity_;
import com.ixtezo.job.push.findjob.WorkTimeActivity_;
import com.ixtezo.job.push.io.bean.skbean.MyResume;
import com.ixtezo.job.push.model.SingleImagePreviewActivity;
import com.ixtezo.job.push.ui.JobMainActivity_;
import com.ixtezo.job.push.ui.JobTypeActivity_;
import com.ixtezo.job.push.ui.JobTypeDetailActivity_;
import com.ixtezo.job.push.ui.MajorTypeActivity_;
import com.ixtezo.job.push.ui.SalaryEditActivity_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Map;

import stub.server.JobApi;
import stub.server.StubServer;

import static stub.server.StubServer.map;

import static com.ixtezo.job.push.AccountTest.click;
import static com.ixtezo.job.push.AccountTest.login;
import static com.ixtezo.job.push.AccountTest.nextScreen;
import static com.ixtezo.job.push.AccountTest.toast;
import static com.ixtezo.job.push.AccountTest.type;
import static com.ixtezo.job.push.AccountTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The job seeker's resume: creating it, editing it entry by entry, the wizard after the first login, viewing it. */
@RunWith(RobolectricTestRunner.class)
public class ResumeTest {
    private StubServer server;

    @Before
    public void backend() throws Exception {
        // Also set on AccountTest.server, so the imported AccountTest helpers and this test point
        // at the same server.
        server = Backend.get();
        AccountTest.server = server;
        // Starts each test logged out, whatever the previous test left.
        MyApplication.getInstance().clearLoginState();
    }

    /** Other tests count the candidates that employers see, so this test's resumes go again. */
    @After
    public void dropResumes() {
        // Matches resumes by their owner's phone prefix, which every phone used in this class
        // shares.
        server.jobs.resumes.removeIf(r -> server.users.get(r.userId).phone.startsWith("1362001"));
    }

    /** A job seeker with a complete profile, logged in (the main screen comes next). */
    private StubServer.UserRecord geek(String phone) throws Exception {
        StubServer.UserRecord u = user(phone, "pw");
        u.geek.name = "李雷";
        u.geek.weixin = "lilei";
        u.geek.degree = 8;
        u.geek.workTime = 13;
        // With name, weixin, degree and work time already set, the login goes straight to the main
        // screen instead of asking for a profile.
        assertEquals(JobMainActivity_.class.getName(), login(phone, "pw", R.id.ll_binc_geek));
        return u;
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Types into the open input dialog (in its own text buffer, as a keyboard does) and confirms. */
    private static void input(String text) {
        Editable typed = ((EditText) dialog().findViewById(R.id.et_input)).getText();
        // Replaces the whole buffer from 0 to its length, so any text the dialog prefilled is
        // overwritten rather than appended to.
        typed.replace(0, typed.length(), text);
        dialog().findViewById(R.id.title_iv_btn_1).performClick();
    }

    private static void pickRow(int position) {
        ((ListView) dialog().findViewById(R.id.lv_filter)).performItemClick(null, position, position);
    }

    /** Starts the screen the activity opened last (for a result), as Android would. */
    private static <T extends Activity> T opened(Activity from, Class<T> type) {
        // Peeks first so the class can be checked without taking the intent from the queue; the
        // get below then consumes it.
        Intent next = shadowOf(from).peekNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** Hands the finished screen's result back to the one that opened it for a result. */
    private static void back(Activity caller, ShadowActivity.IntentForResult request, Activity done) {
        // The result is matched to the request by its intent, with the finished screen's own code
        // and data.
        shadowOf(caller).receiveResult(request.intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    /** The job function picker (or the major picker): the first function, then its first tag. */
    private static void pickFunction(Activity from, Class<? extends Activity> picker) {
        Activity types = opened(from, picker);
        ((ListView) types.findViewById(R.id.lv_job_type))
                .performItemClick(null, 0, 0);
        Activity detail = opened(types, JobTypeDetailActivity_.class);
        ((ViewGroup) detail.findViewById(R.id.tag_flowlayout)).getChildAt(0).performClick();
        // Idles the main looper so whatever the tag click posted reaches the screen that opened
        // the pickers before the caller reads it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Fills the work form: company and years, industry, function, department, scale, description. */
    private static void fillWork(WorkExpCreateActivity_ work, String company, String description) {
        // By default the function picker is used too; the four-argument form can skip it.
        fillWork(work, company, description, true);
    }

    private static void fillWork(WorkExpCreateActivity_ work, String company, String description, boolean function) {
        click(work, R.id.rl_company_and_time);
        // Peeked before opened() consumes the intent, because back() needs the original request.
        ShadowActivity.IntentForResult request = shadowOf(work).peekNextStartedActivityForResult();
        WorkTimeActivity_ time = opened(work, WorkTimeActivity_.class);
        type(time, R.id.et_company_name, company);
        click(time, R.id.rl_time_range);
        // Confirms the time range wheels at their default items.
        dialog().findViewById(R.id.iv_ok).performClick();
        click(time, R.id.title_iv_btn_1);
        back(work, request, time);
        click(work, R.id.tv_company_industry);
        request = shadowOf(work).peekNextStartedActivityForResult();
        SelectorCompanyIndustryActivity_ industry = opened(work, SelectorCompanyIndustryActivity_.class);
        ((ListView) industry.findViewById(R.id.lv_company_industry)).performItemClick(null, 1, 1);
        back(work, request, industry);
        // Skipping this leaves the form without a position class, which
        // formsRefuseMissingFieldsAndOverlongTexts uses to see the save refused.
        if (function) {
            click(work, R.id.tv_position_class);
            pickFunction(work, JobTypeActivity_.class);
        }
        click(work, R.id.rl_company_department);
        input("移动开发部");
        click(work, R.id.rl_company_scale);
        // Company scale: row 2 of the filter list.
        pickRow(2);
        type(work, R.id.et_work_description, description);
    }

    /** Fills the education form: school, major, degree, years, description. */
    private static void fillEducation(EducationGreateActivity_ edu, String school) {
        click(edu, R.id.rl_school);
        input(school);
        click(edu, R.id.rl_major);
        pickFunction(edu, MajorTypeActivity_.class);
        click(edu, R.id.rl_degree);
        // Degree and years are taken at their wheels' default items.
        dialog().findViewById(R.id.iv_ok).performClick();
        click(edu, R.id.rl_time_range);
        dialog().findViewById(R.id.iv_ok).performClick();
        type(edu, R.id.et_exp_description, "计算机科学");
    }

    @Test
    public void aNewResumeIsFilledInUploadedAndReadBackIntoTheCache() throws Exception {
        StubServer.UserRecord u = geek("13620010001");
        Intent create = new Intent(MyApplication.getInstance(), EnterEditMyResumeActivity_.class)
                .putExtra("is_enter_create_resume", "1");
        ActivityController<EnterEditMyResumeActivity_> controller = Robolectric.buildActivity(EnterEditMyResumeActivity_.class, create).setup();
        EnterEditMyResumeActivity_ edit = controller.get();
        click(edit, R.id.rl_advantage);
        input("五年安卓开发经验");
        click(edit, R.id.rl_job_hope);
        pickFunction(edit, JobTypeActivity_.class);
        // Pause and resume let the editor pick up the function chosen in the pickers.
        controller.pause().resume();

        click(edit, R.id.rl_scary_hope);
        ShadowActivity.IntentForResult request = shadowOf(edit).peekNextStartedActivityForResult();
        SalaryEditActivity_ salary = opened(edit, SalaryEditActivity_.class);
        click(salary, R.id.rl_salary_range);
        // Accepts the default range; the server later records min 2 and max 2.
        dialog().findViewById(R.id.iv_ok).performClick();
        click(salary, R.id.title_iv_btn_1);
        back(edit, request, salary);

        click(edit, R.id.rl_location_hope);
        request = shadowOf(edit).peekNextStartedActivityForResult();
        SelectCityActivity_ city = opened(edit, SelectCityActivity_.class);
        GridView hot = (GridView) city.findViewById(R.id.gv_content);
        // Hot city at position 1; the resume is later saved with cityId 2.
        hot.performItemClick(null, 1, 1);
        back(edit, request, city);

        click(edit, R.id.rl_work_state);
        pickRow(1);
        click(edit, R.id.rl_my_tag);
        ViewGroup flow = (ViewGroup) dialog().findViewById(R.id.id_flowlayout);
        flow.getChildAt(0).performClick();
        // Two tags selected, so the uploaded resume carries two tags.
        flow.getChildAt(1).performClick();
        dialog().findViewById(R.id.title_iv_btn_1).performClick();

        click(edit, R.id.tv_update_resume);
        // Upload is refused while the resume has no work or education entry.
        assertEquals("请填写完整简历再点击上传", toast());
        click(edit, R.id.rl_add_work);
        request = shadowOf(edit).peekNextStartedActivityForResult();
        WorkExpCreateActivity_ work = opened(edit, WorkExpCreateActivity_.class);
        fillWork(work, "好软科技", "负责安卓客户端");
        click(work, R.id.tv_save);
        back(edit, request, work);
        click(edit, R.id.rl_add_edu);
        request = shadowOf(edit).peekNextStartedActivityForResult();
        EducationGreateActivity_ edu = opened(edit, EducationGreateActivity_.class);
        fillEducation(edu, "北方大学");
        click(edu, R.id.tv_save);
        back(edit, request, edu);
        // One work entry is drawn in the editor before the upload.
        assertEquals(1, ((LinearLayout) edit.findViewById(R.id.ll_work_set)).getChildCount());

        click(edit, R.id.tv_update_resume);
        // After a successful upload the editor closes itself.
        Backend.await(edit::isFinishing);
        JobApi.Resume r = server.jobs.resumes.get(0);
        assertEquals(u.id, r.userId);
        assertEquals("五年安卓开发经验", r.forte);
        assertEquals(2, r.cityId);
        assertEquals(Arrays.asList(2, 2), Arrays.asList(r.min, r.max));
        assertEquals(2, r.tags.size());
        assertTrue(r.fnId != 0 && r.jobStatus != 0);
        assertEquals("好软科技", r.workList.get(0).get("companyName"));
        assertEquals("北方大学", r.eduList.get(0).get("name"));
        assertTrue(MyApplication.isLoggedIn);
        // The cache is refilled from the server asynchronously, so the test waits before reading
        // it.
        Backend.await(() -> MyApplication.getInstance().getResume(u.id).getWorkList() != null);
        MyResume cached = MyApplication.getInstance().getResume(u.id);
        assertEquals("五年安卓开发经验", cached.getForte());
        // The cached work and education lists are strings, checked by substring.
        assertTrue(cached.getWorkList().contains("好软科技") && cached.getEduList().contains("北方大学"));
    }

    private JobApi.Resume resume(StubServer.UserRecord u) {
        // Linear search by owner id; returns null while the user has no resume yet, which is why
        // the awaits check for null first.
        for (JobApi.Resume r : server.jobs.resumes) {
            if (r.userId == u.id) {
                return r;
            }
        }
        return null;
    }

    /** Opens the form of the n-th entry shown in a container of the editor; the entry arrives on the event bus. */
    private static <T extends Activity> T openEntry(Activity edit, int container, int n, Class<T> form, int filled) throws Exception {
        ((ViewGroup) edit.findViewById(container)).getChildAt(n).performClick();
        // filled names a text view the form fills from the entry, so waiting on it proves the
        // entry has been delivered.
        T open = opened(edit, form);
        Backend.await(() -> ((TextView) open.findViewById(filled)).getText().length() > 0);
        return open;
    }

    @Test
    public void editingTheResumeSavesEachChangeAtOnceAndAddsEditsAndDeletesEntries() throws Exception {
        StubServer.UserRecord u = geek("13620010002");
        // Without the create extra, each change is sent to the server at once.
        EnterEditMyResumeActivity_ edit = Robolectric.buildActivity(EnterEditMyResumeActivity_.class).setup().get();
        click(edit, R.id.rl_advantage);
        input("十年后端经验");
        // The first change also creates the resume on the server, so its existence is checked
        // before its forte.
        Backend.await(() -> resume(u) != null && "十年后端经验".equals(resume(u).forte));
        click(edit, R.id.rl_work_state);
        pickRow(2);
        Backend.await(() -> resume(u).jobStatus != 0);
        click(edit, R.id.rl_scary_hope);
        ShadowActivity.IntentForResult request = shadowOf(edit).peekNextStartedActivityForResult();
        SalaryEditActivity_ salary = opened(edit, SalaryEditActivity_.class);
        // Turning the switch on marks the salary as negotiable; the server then records salary 1.
        click(salary, R.id.sb_isDiy);
        click(salary, R.id.title_iv_btn_1);
        back(edit, request, salary);
        Backend.await(() -> resume(u).salary == 1);

        click(edit, R.id.rl_add_work);
        WorkExpCreateActivity_ work = opened(edit, WorkExpCreateActivity_.class);
        fillWork(work, "旧公司", "写接口");
        click(work, R.id.tv_save);
        Backend.await(() -> ((ViewGroup) edit.findViewById(R.id.ll_work_set)).getChildCount() == 1);
        work = openEntry(edit, R.id.ll_work_set, 0, WorkExpCreateActivity_.class, R.id.tv_company_name);
        type(work, R.id.et_work_description, "写接口和文档");
        click(work, R.id.tv_save);
        Backend.await(() -> "写接口和文档".equals(resume(u).workList.get(0).get("desc")));
        // Saving an opened entry replaces it rather than adding a second one.
        assertEquals(1, resume(u).workList.size());
        work = openEntry(edit, R.id.ll_work_set, 0, WorkExpCreateActivity_.class, R.id.tv_company_name);
        click(work, R.id.tv_delete);
        Backend.await(() -> resume(u).workList.isEmpty());
        Backend.await(() -> ((ViewGroup) edit.findViewById(R.id.ll_work_set)).getChildCount() == 0);

        click(edit, R.id.rl_add_edu);
        EducationGreateActivity_ edu = opened(edit, EducationGreateActivity_.class);
        fillEducation(edu, "南方大学");
        click(edu, R.id.tv_save);
        Backend.await(() -> ((ViewGroup) edit.findViewById(R.id.ll_edu_set)).getChildCount() == 1);
        edu = openEntry(edit, R.id.ll_edu_set, 0, EducationGreateActivity_.class, R.id.tv_school);
        click(edu, R.id.tv_delete);
        // Deleting an education entry clears it on the server and shows 删除成功.
        Backend.await(() -> resume(u).eduList.isEmpty() && "删除成功".equals(toast()));
    }

    @Test
    public void theWizardGoesThroughWorkEducationAndAdvantageToTheMainScreen() throws Exception {
        StubServer.UserRecord u = geek("13620010003");
        WorkExpCreateActivity_ work = Robolectric.buildActivity(WorkExpCreateActivity_.class).setup().get();
        fillWork(work, "第一家公司", "做测试");
        click(work, R.id.tv_save);
        // Opened with no extras, the work form is the wizard's first step, and saving moves on to
        // the education form.
        assertEquals(EducationGreateActivity_.class.getName(), nextScreen(work));
        ActivityController<EducationGreateActivity_> form = Robolectric.buildActivity(EducationGreateActivity_.class).setup();
        EducationGreateActivity_ edu = form.get();
        fillEducation(edu, "东方学院");
        click(edu, R.id.tv_save);
        assertEquals(MyAdvantageActivity_.class.getName(), nextScreen(edu));
        Intent major = new Intent(com.ixtezo.job.push.ui.JobTypeDetailActivity.ACTION_MAJOR);
        // Counts the ACTION_MAJOR receivers while the education form is alive.
        int receivers = shadowOf(edu.getApplication()).getReceiversForIntent(major).size();
        form.pause().stop().destroy();
        // Destroying the form unregisters its major receiver, so the count drops by exactly one.
        assertEquals(receivers - 1, shadowOf(edu.getApplication()).getReceiversForIntent(major).size());
        MyAdvantageActivity_ advantage = Robolectric.buildActivity(MyAdvantageActivity_.class).setup().get();
        click(advantage, R.id.tv_save_off);
        // The last step refuses an empty advantage text.
        assertEquals("个人优势不能为空", toast());
        type(advantage, R.id.et_advantage, "认真负责");
        click(advantage, R.id.tv_save_off);
        assertEquals(JobMainActivity_.class.getName(), nextScreen(advantage));
        // After the wizard, all three parts are on the server.
        assertEquals("认真负责", resume(u).forte);
        assertEquals("第一家公司", resume(u).workList.get(0).get("companyName"));
        assertEquals("东方学院", resume(u).eduList.get(0).get("name"));
    }

    @Test
    public void myPageShowsTheCachedResumeAndItsAttachments() throws Exception {
        // Created without logging in, so the resume can be stored on the server before the app
        // loads it.
        StubServer.UserRecord u = user("13620010004", "pw");
        u.geek.name = "韩梅梅";
        u.geek.weixin = "hmm";
        u.geek.degree = 8;
        u.geek.workTime = 13;
        // Saves a resume for 300, 8 and 12; the view later shows the salary as 8k-12k.
        JobApi.Resume r = server.jobs.saveResume(u, 300, 8, 12, "擅长沟通");
        r.tags.add("靠谱");
        r.workList.add(map("id", "w1", "companyName", "示例公司", "begin", 2012, "end", 2015, "desc", "销售"));
        r.eduList.add(map("id", "e1", "name", "西方大学", "begin", 2008, "end", 2012, "majorDesc", "市场营销"));
        // The attachment URL points at the test server, and the preview check below compares
        // against it.
        r.images.add(map("attachId", "a1", "url", server.getBaseUrl() + "/attach/a1.jpg"));
        u.geek.count.put("resume", 1);
        login("13620010004", "pw", R.id.ll_binc_geek);
        JobMainActivity_ main = Robolectric.buildActivity(JobMainActivity_.class).setup().get();
        // Wait until the app has read the resume into its cache before opening the view.
        Backend.await(() -> MyApplication.getInstance().getResume(u.id).getWorkList() != null);

        EditMyResumeActivity_ view = (EditMyResumeActivity_) ListsTest.open(ListsTest.myPage(main, R.id.ll_view_resume));
        // share tapped before the resume fills in waits for it
        click(view, R.id.title_iv_btn_1);
        Backend.await(() -> ((TextView) view.findViewById(R.id.tv_advantage_content)).getText().length() > 0);
        assertEquals("擅长沟通", ((TextView) view.findViewById(R.id.tv_advantage_content)).getText().toString());
        assertEquals("8k-12k", ((TextView) view.findViewById(R.id.tv_position_salary)).getText().toString());
        assertEquals("韩梅梅", ((TextView) view.findViewById(R.id.tv_geek_name)).getText().toString());
        ViewGroup works = (ViewGroup) view.findViewById(R.id.ll_work_set);
        // An entry's time range is begin and end joined by a hyphen, here 2012-2015.
        assertEquals("2012-2015", ((TextView) works.getChildAt(0).findViewById(R.id.tv_time_range)).getText().toString());
        ViewGroup schools = (ViewGroup) view.findViewById(R.id.ll_edu_set);
        assertEquals("西方大学", ((TextView) schools.getChildAt(0).findViewById(R.id.tv_school)).getText().toString());
        // One tag on the resume gives one child in the tag layout.
        assertEquals(1, ((ViewGroup) view.findViewById(R.id.tag_flowlayout)).getChildCount());
        click(view, R.id.ll_edit_resume);
        assertEquals(EnterEditMyResumeActivity_.class.getName(), nextScreen(view));

        AttachmentActivity_ attachments = (AttachmentActivity_) ListsTest.open(ListsTest.myPage(main, R.id.rl_my_attachment));
        ListView pictures = (ListView) attachments.findViewById(R.id.lv_picture);
        assertEquals(1, pictures.getAdapter().getCount());
        pictures.performItemClick(null, 0, 0);
        Intent preview = shadowOf(attachments).getNextStartedActivity();
        // Tapping a picture starts the preview with that attachment's url in the image_uri extra.
        assertEquals(r.images.get(0).get("url"), preview.getStringExtra("image_uri"));
        SingleImagePreviewActivity image = Robolectric.buildActivity(SingleImagePreviewActivity.class, preview).setup().get();
        click(image, R.id.image_view);
        // Tapping the image closes the preview.
        assertTrue(image.isFinishing());
    }

    private static String repeat(String s, int n) {
        // Builds n NUL chars and replaces each with s: repeat("ab", 3) gives "ababab".
        return new String(new char[n]).replace("\0", s);
    }

    @Test
    public void formsRefuseMissingFieldsAndOverlongTexts() throws Exception {
        geek("13620010005");
        // With IS_ENTER_NEXT set to 4, saving the form sets a result instead of moving to the next
        // wizard screen.
        Intent local = new Intent(MyApplication.getInstance(), WorkExpCreateActivity_.class).putExtra("IS_ENTER_NEXT", 4);
        WorkExpCreateActivity_ work = Robolectric.buildActivity(WorkExpCreateActivity_.class, local).setup().get();
        click(work, R.id.tv_save);
        // Saving an empty form is refused.
        assertEquals("请完全填写好简历,这样就会有更多的机会哦", toast());
        click(work, R.id.rl_company_and_time);
        WorkTimeActivity_ time = opened(work, WorkTimeActivity_.class);
        click(time, R.id.title_iv_btn_1);
        assertEquals("请输入公司名称", toast());
        type(time, R.id.et_company_name, "某公司");
        click(time, R.id.title_iv_btn_1);
        // Once the company name is given, the time range is the next thing required.
        assertEquals("请选择工作时间段", toast());
        click(work, R.id.rl_company_department);
        input(repeat("部", 41));
        // 41 characters of department text is over the limit.
        assertEquals("超过字数限制", toast());
        fillWork(work, "某公司", repeat("字", 301));
        click(work, R.id.tv_save);
        assertEquals("工作内容超出规定字数", toast());
        type(work, R.id.et_work_description, repeat("字", 300));
        click(work, R.id.tv_save);
        // 300 characters is accepted (301 was refused), and the form answers with result code 123.
        assertEquals(123, shadowOf(work).getResultCode());
        // the next form starts with no function of its own, and its skill picker closes on done
        work = Robolectric.buildActivity(WorkExpCreateActivity_.class, local).setup().get();
        fillWork(work, "某公司", "写代码", false);
        click(work, R.id.tv_save);
        assertEquals("请完全填写好简历,这样就会有更多的机会哦", toast());
        click(work, R.id.tv_skill);
        ((ViewGroup) dialog().findViewById(R.id.id_flowlayout)).getChildAt(0).performClick();
        dialog().findViewById(R.id.title_iv_btn_1).performClick();
        // Confirming the skill picker closes it.
        assertTrue(!dialog().isShowing());

        EducationGreateActivity_ edu = Robolectric.buildActivity(EducationGreateActivity_.class,
                new Intent(MyApplication.getInstance(), EducationGreateActivity_.class).putExtra("IS_ENTER_NEXT", 4)).setup().get();
        click(edu, R.id.tv_save);
        assertEquals("请完整填写好教育简历,就能得到跟多的面试机会哦", toast());
        click(edu, R.id.rl_school);
        input(repeat("校", 16));
        // 16 characters of school name is over the limit.
        assertEquals("超过字数限制", toast());
        fillEducation(edu, "某大学");
        type(edu, R.id.et_exp_description, repeat("字", 301));
        click(edu, R.id.tv_save);
        // The education description is capped like the work one: 301 characters is refused.
        assertEquals("填写的专业描述超出规定字数", toast());

        EnterEditMyResumeActivity_ edit = Robolectric.buildActivity(EnterEditMyResumeActivity_.class).setup().get();
        click(edit, R.id.rl_advantage);
        input(repeat("优", 141));
        // 141 characters of advantage text is over the limit.
        assertEquals("超过字数限制", toast());
        click(edit, R.id.rl_my_tag);
        Dialog tags = dialog();
        ViewGroup flow = (ViewGroup) tags.findViewById(R.id.id_flowlayout);
        int shown = flow.getChildCount();
        flow.getChildAt(shown - 1).performClick();
        dialog().findViewById(R.id.bt_cancle).performClick();
        // Tapping the last tag and then cancelling leaves the number of tags shown unchanged.
        assertEquals(shown, flow.getChildCount());
    }

    @Test
    public void theSalaryIsARangeOrNegotiableAndTheSwitchIsRememberedPerUser() throws Exception {
        geek("13620010006");
        SalaryEditActivity_ salary = Robolectric.buildActivity(SalaryEditActivity_.class).setup().get();
        // done before a range is picked answers nothing
        click(salary, R.id.title_iv_btn_1);
        assertEquals(null, shadowOf(salary).getResultIntent());
        salary = Robolectric.buildActivity(SalaryEditActivity_.class).setup().get();
        click(salary, R.id.rl_salary_range);
        dialog().findViewById(R.id.iv_ok).performClick();
        // With both wheels at their first items, the range is 2k-2k.
        assertEquals("2k-2k", ((TextView) salary.findViewById(R.id.tv_salary_range)).getText().toString());
        click(salary, R.id.rl_salary_range);
        // the right wheel starts at the left one's value, so the range never runs backwards
        ((com.ixtezo.job.push.view.wheel.WheelView) dialog().findViewById(R.id.wv_left_wheel)).setCurrentItem(9);
        ((com.ixtezo.job.push.view.wheel.WheelView) dialog().findViewById(R.id.wv_right_wheel)).setCurrentItem(3);
        dialog().findViewById(R.id.iv_ok).performClick();
        // Left index 9 and right index 3 give 10k-20k, since the right wheel counts from the left
        // one's value.
        assertEquals("10k-20k", ((TextView) salary.findViewById(R.id.tv_salary_range)).getText().toString());
        click(salary, R.id.title_iv_btn_1);
        Intent range = shadowOf(salary).getResultIntent();
        // The result says not negotiable (is_mianyi false), with min 10 and max 20.
        assertEquals(Arrays.asList(false, 10, 20), Arrays.asList(range.getBooleanExtra("is_mianyi", true),
                range.getIntExtra("salary_min", 0), range.getIntExtra("salary_max", 0)));

        salary = Robolectric.buildActivity(SalaryEditActivity_.class).setup().get();
        click(salary, R.id.sb_isDiy);
        click(salary, R.id.title_iv_btn_1);
        // With the switch on, the result is negotiable whatever range was shown.
        assertTrue(shadowOf(salary).getResultIntent().getBooleanExtra("is_mianyi", false));
        salary = Robolectric.buildActivity(SalaryEditActivity_.class).setup().get();
        // The switch's state is stored, so a new salary screen for the same user starts with it
        // on.
        assertTrue(((android.widget.CompoundButton) salary.findViewById(R.id.sb_isDiy)).isChecked());
        geek("13620010007");
        salary = Robolectric.buildActivity(SalaryEditActivity_.class).setup().get();
        // Another seeker's salary screen starts with the switch off, so the stored state belongs
        // to each user.
        assertTrue(!((android.widget.CompoundButton) salary.findViewById(R.id.sb_isDiy)).isChecked());
    }
}
