#!/usr/bin/env python3
"""Stand-in for the app's server (https://tongji.example), which can't be had here.

It answers the endpoints that the app's screens call, computing each reply from data.json beside
this file; settings and sign-ins are kept in memory while it runs. Bodies are read as JSON whatever
their content type. Run: python3 stubs/server.py [port]   (127.0.0.1, port 8765 by default), and
point the app at it with the system property base_url=http://127.0.0.1:PORT/.
"""
import datetime
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "data.json"), encoding="utf-8") as f:
    DATA = json.load(f)
PAGE_SIZE = 10
PRODUCTS = {p["deeplink"]: p for p in DATA["products"]}
settings = {s["name"]: s["value"] for s in DATA["settings"]}
sign = dict(DATA["sign"], last="")


def item(product):
    return {"deeplink": product["deeplink"], "title": product["title"]}


def products(body):
    page = int(body.get("page", 1))
    found = DATA["products"][(page - 1) * PAGE_SIZE:page * PAGE_SIZE]
    banner = [item(PRODUCTS[link]) for link in DATA["banner"]] if page == 1 else []
    return {"r": 1, "products": [item(p) for p in found], "banner": banner}


def search_product(body):
    text = body.get("search_info", "").strip().lower()
    return {"r": 1, "products": [item(p) for p in DATA["products"] if text in p["title"].lower()]}


def product_info(body):
    product = PRODUCTS.get(body.get("sku_id"))
    if product is None or product.get("expired"):
        return {"r": 0}
    return dict(item(product), r=1)


def mobile_check(body):
    return {"r": 1, "toast": 1 if body.get("mobile") in DATA["brands"] else 0}


def sign_list(body):
    return {"r": 1, "days": sign["days"], "points": sign["points"]}


def sign_in(body):
    today = datetime.date.today().isoformat()
    if sign["last"] == today:
        return dict(sign_list(body), r=0)
    sign.update(days=sign["days"] + 1, points=sign["points"] + 10, last=today)
    return sign_list(body)


def points_info(body):
    return {"r": 1, "list": DATA["points"]}


def winning_record(body):
    return {"r": 1, "list": DATA["wins"]}


def get_settings(body):
    return {"r": 1, "settings": [{"name": name, "value": value} for name, value in settings.items()]}


def save_settings(body):
    if body.get("name") not in settings:
        return {"r": 0}
    settings[body["name"]] = int(body.get("value", 0))
    return {"r": 1}


ENDPOINTS = {f.__name__: f for f in (products, search_product, product_info, mobile_check, sign_list,
                                     sign_in, points_info, winning_record, get_settings, save_settings)}


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        raw = self.rfile.read(int(self.headers.get("Content-Length", 0)))
        endpoint = ENDPOINTS.get(self.path.strip("/"))
        if endpoint is None:
            self.send_error(404)
            return
        reply = json.dumps(endpoint(json.loads(raw or b"{}")), ensure_ascii=False).encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(reply)))
        self.end_headers()
        self.wfile.write(reply)


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8765
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    print("serving on http://127.0.0.1:%d/" % port, flush=True)
    server.serve_forever()
