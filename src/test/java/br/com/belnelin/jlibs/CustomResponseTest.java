package br.com.belnelin.jlibs;

import static org.junit.Assert.*;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;

import org.junit.Test;

public class CustomResponseTest {

  @Test
  public void createdResponseIsResolvedAndWrittenAsJson() throws Exception {
    CustomResponse<List<String>> resp = new CustomResponse<>(CustomResponse.CodeList.CREATED, List.of("a"));
    assertEquals("CREATED", resp.getCode());
    assertEquals(Integer.valueOf(201), resp.getStatus());
    assertEquals("Resource created.", resp.getMessage());
    JsonNode json = new ObjectMapper().valueToTree(resp);
    assertEquals("a", json.get("data").get(0).asText());
    assertEquals("Resource created.", json.get("message").asText());
    assertEquals("CREATED", json.get("code").asText());
    assertEquals(201, json.get("status").asInt());
    assertFalse(json.has("field"));
  }

  @Test
  public void messagesFallBackAndDefaultsApply() {
    assertEquals("Operation succeeded.", new CustomResponse<>("OK", 200, "SUCCESS").getMessage());
    assertEquals("plain text", new CustomResponse<>("OK", 200, "plain text").getMessage());
    CustomResponse<Object> defaults = new CustomResponse<>("", null, (Object) null);
    assertEquals("OK", defaults.getCode());
    assertEquals(Integer.valueOf(200), defaults.getStatus());
    assertEquals("Request completed.", defaults.getMessage());
  }

  @Test
  public void resolveFillsFieldAndKeepsGivenMessages() {
    assertEquals("", CustomResponse.resovleMessage(null, true));
    CustomResponse<Object> resp = new CustomResponse<>(CustomResponse.CodeList.OK, "{0} is required");
    assertEquals("name is required", CustomResponse.resovleMessage(resp.field("name"), true));
    assertEquals("name is required", resp.getMessage());
    assertEquals("CREATED", CustomResponse.OK("x", "CREATED").getMessage());
  }
}
