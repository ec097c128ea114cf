/*
 * Robolectric tests of a customer's employees: adding one who can then log in, changing the
 * password, deleting, and the drawer an employee sees. openEmployee goes from the dashboard's
 * drawer to the employee list, then into either the add form or the edit form of a row.
 */
package com.lorrizo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.lorrizo.activties.AddEmployeeActivity;
import com.lorrizo.activties.DashBoardActivity;
import com.lorrizo.activties.EmployeeListActivity;
import com.lorrizo.activties.FeedbackActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class EmployeeTest extends AppTest {

    /**
     * A negative row opens the add form through the floating button. Otherwise the helper checks
     * that the row shows the seeded employee's name and taps its edit icon.
     */
    private static AddEmployeeActivity openEmployee(DashBoardActivity dashboard, int row) {
        drawer(dashboard, 8);
        EmployeeListActivity list = next(dashboard, EmployeeListActivity.class);
        if (row < 0) {
            click(list, R.id.fabAddNewAdd);
        } else {
            assertEquals("Ben Jansen", text(row(list, R.id.rvEmployee, row), R.id.tvName));
            row(list, R.id.rvEmployee, row).findViewById(R.id.imgEdit).performClick();
        }
        return next(list, AddEmployeeActivity.class);
    }

    @Test
    public void addAnEmployeeWhoCanThenLogIn() {
        AddEmployeeActivity add = openEmployee(dashboard(CUSTOMER, "secret123"), -1);
        type(add, R.id.etName, "Dirk");
        type(add, R.id.etEmail, "dirk@bistro.example");
        type(add, R.id.etPass, "dirk123");
        click(add, R.id.btnSubmit);
        waitFor(add::isFinishing);
        assertEquals("Employee added", ShadowToast.getTextOfLatestToast());
        // employee_of 1 ties the new account to the signed-in customer, and logging in with the
        // new account lands on the dashboard.
        assertEquals(1, account("dirk@bistro.example").employee_of);
        assertEquals(DashBoardActivity.class.getName(), login("dirk@bistro.example", "dirk123").getComponent().getClassName());
    }

    @Test
    public void editThenDeleteAnEmployee() {
        DashBoardActivity dashboard = dashboard(CUSTOMER, "secret123");
        AddEmployeeActivity edit = openEmployee(dashboard, 0);
        assertEquals(EMPLOYEE, text(edit, R.id.etEmail));
        // The edit form leaves the stored password out of its field.
        assertEquals("", text(edit, R.id.etPass));
        click(edit, R.id.btnUpdate); // the empty password keeps the current one
        waitFor(edit::isFinishing);
        assertEquals("cook123", account(EMPLOYEE).password);
        AddEmployeeActivity again = openEmployee(dashboard, 0);
        type(again, R.id.etPass, "cook456");
        click(again, R.id.btnUpdate);
        waitFor(again::isFinishing);
        assertEquals("cook456", account(EMPLOYEE).password);

        // Delete asks first, and yes removes the account from the server.
        AddEmployeeActivity delete = openEmployee(dashboard, 0);
        shadowOf(delete).clickMenuItem(R.id.menu_delete);
        yes();
        waitFor(delete::isFinishing);
        assertNull(account(EMPLOYEE));
    }

    @Test
    public void employeesHaveNoEmployeeRow() {
        DashBoardActivity dashboard = dashboard(EMPLOYEE, "cook123");
        // An employee's drawer has 11 rows, so row 8 there opens feedback, which is row 9 for a
        // customer.
        assertEquals(11, ((ListView) dashboard.findViewById(R.id.listDrawer)).getAdapter().getCount());
        drawer(dashboard, 8);
        next(dashboard, FeedbackActivity.class);
    }
}
