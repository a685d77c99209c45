/*
 * Checks three presenter features against the test server: the site code, the portal config and
 * the generic form store. Each test gives a presenter a listener that appends every callback to a
 * list, then waits for the list to reach the expected size before asserting. Waiting after each
 * call before making the next one keeps the answers in call order.
 */
package com.alranex.powerpms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alranex.powerpms.DataAnalysis.NewMessageParameterBean;
import com.alranex.powerpms.application.MainApplication;
import com.alranex.powerpms.entity.BaseEntity;
import com.alranex.powerpms.entity.Message;
import com.alranex.powerpms.entity.UserDataBean;
import com.alranex.powerpms.presenter.InitializationPresenter;
import com.alranex.powerpms.presenter.MessagePresenter;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The data layer against the replacement server: site code, portal config, the generic form store. */
public class DataLayerTest extends ServerTest {

    @Test
    public void siteCodeIsStoredAsCookieNameAndAServerThatDoesNotAnswerReportsFalse() {
        List<Boolean> results = new ArrayList<>();
        // Only the one callback each test needs is overridden on the listener.
        InitializationPresenter presenter = new InitializationPresenter(null);
        presenter.setViewListener(new InitializationPresenter.IInitializationPresenterView() {
            @Override
            public void SaveCookieName(boolean isOk) {
                results.add(isOk);
            }
        });
        // A server that answers reports true, and the code it returns is stored under CookieName
        // in the Cookie preferences.
        presenter.getCookieName(server.url());
        waitFor(() -> results.size() == 1);
        assertTrue(results.get(0));
        assertEquals("PowerWebCertificatePMS01", MainApplication.getContext()
                .getSharedPreferences("Cookie", Context.MODE_PRIVATE).getString("CookieName", null));

        // The address is kept before stopping, so the second call goes to the same address, which
        // no longer answers.
        String url = server.url();
        server.stop();
        presenter.getCookieName(url);
        waitFor(() -> results.size() == 2);
        assertFalse(results.get(1));
    }

    @Test
    public void portalConfigDecidesWhetherThePortalShows() throws Exception {
        // The portal config is read with the session this sign-in opens.
        signIn("admin", "admin123");
        List<String> doors = new ArrayList<>();
        InitializationPresenter presenter = new InitializationPresenter(null);
        presenter.setViewListener(new InitializationPresenter.IInitializationPresenterView() {
            @Override
            public void setDoor(boolean isShow, boolean isFull) {
                doors.add(isShow + "/" + isFull);
            }
        });
        presenter.getShowDoor();
        waitFor(() -> doors.size() == 1);
        // Each config change is made only after the previous answer has arrived, so every answer
        // reflects one state.
        server.execute("UPDATE ConfigRunTime SET Value = ? WHERE Code = ?", "2", "ShowPortal");
        presenter.getShowDoor();
        waitFor(() -> doors.size() == 2);
        server.execute("DELETE FROM ConfigRunTime WHERE Code = ?", "ShowPortal");
        presenter.getShowDoor();
        waitFor(() -> doors.size() == 3);
        // In call order: the starting config, Value set to 2, then the row removed.
        assertEquals(List.of("false/false", "true/false", "true/true"), doors);
    }

    @Test
    public void aRowSavedWithSaveWebFormComesBackFromGridPageLoadWithItsFilter() {
        UserDataBean user = signIn("admin", "admin123");
        List<Object> replies = new ArrayList<>();
        MessagePresenter presenter = new MessagePresenter();
        presenter.setViewListener(new MessagePresenter.IMessagePresenterView() {
            @Override
            public void setSendMessageReturn(BaseEntity baseEntity, String resultText) {
                replies.add(baseEntity);
            }

            @Override
            public void setMessageListData(List<Message> list, String resultText) {
                replies.add(list);
            }
        });
        Message message = new Message();
        // The row is sent with _state set to added, carrying the KeyWord the later lists filter
        // on.
        message.set_state("added");
        message.setTitle("整改通知");
        message.setToHumanId(user.getHumanid());
        message.setKeyWord("Quality");
        presenter.setSendMessage(NewMessageParameterBean.encapsulation(message));
        waitFor(() -> replies.size() == 1);
        assertTrue(((BaseEntity) replies.get(0)).isSuccess());

        // Listing with the same KeyWord and user returns just the saved row.
        presenter.getMessageList(-1, "Quality", user.getHumanid(), true);
        waitFor(() -> replies.size() == 2);
        List<?> found = (List<?>) replies.get(1);
        assertEquals(1, found.size());
        assertEquals("整改通知", ((Message) found.get(0)).getTitle());

        // A KeyWord with no rows gives a null list, not an empty one.
        presenter.getMessageList(-1, "Task", user.getHumanid(), true);
        waitFor(() -> replies.size() == 3);
        assertNull(replies.get(2));
    }
}
