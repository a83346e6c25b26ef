/*
 * Checks the about-us screen, the contact list behind it and the exit dialog under Robolectric.
 * The first test shows AboutUsFragment in a plain Activity, then calls AgreementApi.init and
 * clicks the privacy entry. The second feeds AboutUsUnit an AboutUsInitCallback with given
 * contacts and reads back what ContactInfoHelper keeps. The second test ends by calling
 * AboutUsUnit.init with null, so no callback of its own is left set after it. The third shows
 * ExitDialog twice with one ChoseListener that records each choice.
 */
package com.ralbetec.jalnoren.pc.fragment.aboutus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralbetec.jalnoren.agreement.core.AgreementApi;
import com.ralbetec.jalnoren.agreement.core.AgreementConfig;
import com.ralbetec.jalnoren.agreement.core.activity.AgreementTitleVipActivity;
import com.ralbetec.jalnoren.pc.fragment.aboutus.bean.AgreementBean;
import com.ralbetec.jalnoren.pc.fragment.aboutus.bean.ContactBean;
import com.ralbetec.jalnoren.pc.fragment.aboutus.bean.ParentBannerBean;
import com.ralbetec.jalnoren.pc.fragment.aboutus.callback.AboutUsInitCallback;
import com.ralbetec.jalnoren.pc.fragment.aboutus.helper.ContactInfoHelper;
import com.ralbetec.jalnoren.pc.fragment.aboutus.widget.AboutUsFragment;
import com.ralbetec.jalnoren.pc.main.listener.ChoseListener;
import com.ralbetec.jalnoren.pc.main.widget.ExitDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AboutUsFragmentTest {

    /**
     * Builds a contact whose type also serves as its name and as the last segment of its URL.
     */
    private static ContactBean contact(String type, int openType) {
        ContactBean bean = new ContactBean();
        bean.setType(type);
        bean.setName(type);
        bean.setOpenType(openType);
        bean.setUrl("https://contact.test/" + type);
        return bean;
    }

    /**
     * Supplies only the contacts; the banner, both agreements and the email content answer null.
     */
    private static AboutUsInitCallback callback(List<ContactBean> contacts) {
        return new AboutUsInitCallback() {
            @Override
            public List<ContactBean> getContactInfo() {
                return contacts;
            }

            @Override
            public ParentBannerBean getBannerData() {
                return null;
            }

            @Override
            public AgreementBean getPrivacyPolicyData() {
                return null;
            }

            @Override
            public AgreementBean getUserAgreementData() {
                return null;
            }

            @Override
            public String getEmailContent() {
                return null;
            }
        };
    }

    @Test
    public void aboutUsShowsTheContactsAndOpensThePrivacyPolicy() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.getFragmentManager().beginTransaction()
                .add(android.R.id.content, new AboutUsFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup contacts = activity.findViewById(R.id.layoutContactRoot);
        // This test never calls AboutUsUnit.init, yet the fragment shows three contact rows with
        // Email first.
        assertEquals(3, contacts.getChildCount());
        assertEquals("Email", ((TextView) contacts.getChildAt(0).findViewById(R.id.tvName)).getText().toString());

        // What PluginAgreement does when the app starts; a second init is ignored.
        AgreementApi.init(new AgreementConfig(new AgreementConfig.AppInfo("key", "channel", "1"),
                new AgreementConfig.ProductInfo("1", "product"), () -> true));
        // Advances Robolectric's clock by 600 ms before the click.
        SystemClock.sleep(600);
        activity.findViewById(R.id.tvPrivacy).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AgreementTitleVipActivity.class.getName(), started.getComponent().getClassName());
        // The agreement page gets its address in the data extra, which must name the overseas
        // privacy document.
        assertTrue(started.getStringExtra("data").contains("privacy_agreement_overseas.html"));
    }

    @Test
    public void contactsFromTheAppKeepTheFirstOfEachTypeUpToThree() {
        // Of six contacts only three are kept. The first Email, with open type 0, is kept, and the
        // second Email is dropped. Line is not kept, Facebook and Web fill the other two places,
        // and Instagram is left out.
        AboutUsUnit.init(callback(Arrays.asList(contact("Email", 0), contact("Email", 1),
                contact("Line", 5), contact("Facebook", 1), contact("Web", 1), contact("Instagram", 1))));
        List<ContactBean> shown = ContactInfoHelper.getContactList();
        assertEquals(Arrays.asList("Email", "Facebook", "Web"), types(shown));
        assertEquals(0, shown.get(0).getOpenType());

        // An empty list gives an empty result.
        AboutUsUnit.init(callback(new ArrayList<>()));
        assertTrue(ContactInfoHelper.getContactList().isEmpty());
        // Leaves no callback set once this test ends.
        AboutUsUnit.init(null);
    }

    private static List<String> types(List<ContactBean> list) {
        List<String> types = new ArrayList<>();
        for (ContactBean bean : list) {
            types.add(bean.getType());
        }
        return types;
    }

    @Test
    public void exitDialogHandsOnTheChoice() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> choices = new ArrayList<>();
        ChoseListener listener = new ChoseListener() {
            @Override
            public void confirm() {
                choices.add("confirm");
            }

            @Override
            public void cancel() {
                choices.add("cancel");
            }
        };
        ExitDialog dialog = new ExitDialog(activity, listener);
        dialog.show();
        dialog.findViewById(com.ralbetec.jalnoren.pc.main.R.id.tvConfirm).performClick();
        // The looper runs 100 ms ahead, so anything the click posted with a delay has run before
        // the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(Arrays.asList("confirm"), choices);

        ExitDialog again = new ExitDialog(activity, listener);
        again.show();
        // cancel() on the shown dialog reaches the listener's cancel with no idling, and the
        // earlier confirm stays in the list.
        again.cancel();
        assertEquals(Arrays.asList("confirm", "cancel"), choices);
    }
}
