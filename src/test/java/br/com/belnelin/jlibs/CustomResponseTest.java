/*
 * Checks CustomResponse's JSON shape and how its message is resolved from codes, statuses and
 * field placeholders.
 */
package br.com.belnelin.jlibs;

import static org.junit.Assert.*;

import com.fasterxml.jackson.databind.ObjectMapper;
import org.junit.Test;

public class CustomResponseTest {

  @Test
  public void createdIsResolvedAndWrittenAsJson() throws Exception {
    assertEquals("{\"data\":7,\"message\":\"Created.\",\"code\":\"CREATED\",\"status\":201}",
      new ObjectMapper().writeValueAsString(new CustomResponse<>(CustomResponse.CodeList.CREATED, 7)));
  }

  @Test
  public void messagesAndDefaultsAreResolved() {
    assertEquals("Succeeded.", new CustomResponse<>("OK", 200, "SUCCESS").getMessage());
    CustomResponse<Object> resp = new CustomResponse<>("", null, "{0} is required");
    // The test expects an empty code and a null status to fall back to OK and 200.
    assertEquals("OK 200", resp.getCode() + " " + resp.getStatus());
    assertEquals("", CustomResponse.resovleMessage(null, true));
    // The test expects resovleMessage to update the response in place, filling {0} with the field
    // set just before.
    CustomResponse.resovleMessage(resp.field("name"), true);
    assertEquals("name is required", resp.getMessage());
    assertEquals("CREATED", CustomResponse.OK("x", "CREATED").getMessage());
  }
}
